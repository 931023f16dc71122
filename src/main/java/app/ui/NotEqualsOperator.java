/*
 * Inequality operator that yields 1.0 when its operands differ and 0.0 otherwise, for both numbers
 * and strings.
 */
package app.ui;

public final class NotEqualsOperator extends Operator {
    @Override
    public final double applyBinary(double d, double d2) {
        return d != d2 ? 1.0d : 0.0d;
    }

    @Override
    public final String evaluate(String str, String str2) {
        // Strings compare by exact character order, so any case difference counts as unequal.
        return str.compareTo(str2) != 0 ? "1.0" : "0.0";
    }

    public NotEqualsOperator() {
        super("!=", 3);
    }
}
