/*
 * Validator for a number box: when checked, it rewrites the text to the box's numeric precision
 * and always reports success.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

public final class NumberBoxFocusListener2 implements GLTextControlBase.Validator {

    private GLNumberBox box;

    public NumberBoxFocusListener2(GLNumberBox box) {
        this.box = box;
    }

    @Override
    public final boolean check(GLTextControlBase sender) {
        // Disabled or read-only boxes are left untouched.
        if (this.box.enabled && !this.box.readOnly) {
            // A lone minus sign is cleared first; the now empty text reaches applyPrecision only
            // when checkEmpty is set.
            if (this.box.editText.getText().toString().equals("-"))
                this.box.editText.setText("");

            if (!this.box.editText.getText().toString().isEmpty() || this.box.checkEmpty) {
                this.box.editText.setText(SettingsLoader.applyPrecision(this.box.editText.getText().toString(), this.box.numericPrecision));
            }
        }

        // Returns true in every case, so this check never blocks.
        return true;
    }
}
