/*
 * When the value changes while the number box is unfocused, its text is reset to defaultValue if
 * it is empty or equals the new value.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLNumberBox;
import net.cyneno.global2mobile.Controls.GLTextControlBase;

public final class NumberBoxFocusListener implements GLTextControlBase.ValueChangeListener {
    private GLNumberBox numberBox;

    public NumberBoxFocusListener(GLNumberBox box) {
        this.numberBox = box;
    }

    @Override
    public final void onValueChanged(String str) {
        if (!this.numberBox.editText.isFocused()) {
            // For example, with str "5" and text "5", or with empty text, the default is restored;
            // text "7" is kept.
            if ((str != null && this.numberBox.editText.getText().toString().equals(str)) || this.numberBox.editText.getText().toString().isEmpty()) {
                this.numberBox.editText.setText(this.numberBox.defaultValue);
            }
        }
    }
}
