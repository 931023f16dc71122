/*
 * Menu click handler for a number box. It selects all the text and applies the sign handling, or
 * hides the keyboard when the box is disabled or read-only.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLNumberBox;

public final class NumberBoxGotFocusListener implements GLButton.GLMenuClickListener {

    private GLNumberBox box;

    public NumberBoxGotFocusListener(GLNumberBox box) {
        this.box = box;
    }

    @Override
    public final void onMenuClick(View view) {
        if (this.box.enabled && !this.box.readOnly) {
            // With everything selected, the next typed character replaces the old value.
            this.box.editText.selectAll();

            GLNumberBox.applySignFor(this.box);
        }
        else {
            SettingsLoader.hideKeyboard(view);
        }
    }
}
