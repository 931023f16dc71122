package app.ui;

/**
 * What a formula function returns: the value as text and its type, 0 for a number and 1 for a
 * string.
 */
public final class EvalResult {
    final String value;
    final int type;

    public EvalResult(String value, int type) {
        this.value = value;
        this.type = type;
    }
}
