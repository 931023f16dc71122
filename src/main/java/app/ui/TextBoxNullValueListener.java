/*
 * Puts the text box's defaultValue back into the edit field after a value change, but only when
 * the field lacks focus.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

public final class TextBoxNullValueListener
implements GLTextControlBase.ValueChangeListener {
    private GLTextBox textBox;

    public TextBoxNullValueListener(GLTextBox gLTextBox) {
        this.textBox = gLTextBox;
    }

    @Override
    public final void onValueChanged(String string) {
        // && binds tighter than ||: the field must be unfocused, and either show exactly the
        // non-null reported string or be empty. For example, an unfocused empty field gets the
        // default, while a focused field is never touched.
        if (!this.textBox.editText.isFocused()
                && (string != null && this.textBox.editText.getText().toString().equals(string) || this.textBox.editText.getText().toString().isEmpty())) {
            this.textBox.editText.setText(this.textBox.defaultValue);
        }
    }
}
