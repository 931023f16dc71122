/*
 * An IllegalArgumentException that carries a TextHolder in its public text field.
 */
package app.ui;

public final class ArgumentWrapper extends IllegalArgumentException {

    public TextHolder text;

    public ArgumentWrapper(TextHolder textHolder) {
        this.text = textHolder;
    }
}
