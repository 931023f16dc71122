/*
 * Handles the menu click of an extended text box: it hides the keyboard and, when the box is
 * enabled and not read-only, shows its get and delete buttons and runs checkAndSetPass(false,
 * false).
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

public final class ExtendedTextBoxButtonHandler implements GLButton.GLMenuClickListener {
    private GLExtendedTextBox textBox;

    public ExtendedTextBoxButtonHandler(GLExtendedTextBox box) {
        this.textBox = box;
    }

    @Override
    public final void onMenuClick(View v) {
        boolean shouldShowHelp = false;

        SettingsLoader.hideKeyboard(v);
        
        if (this.textBox.enabled && !this.textBox.readOnly) {
            this.textBox.getButton.setVisibility(View.VISIBLE);
            this.textBox.deleteButton.setVisibility(View.VISIBLE);
            this.textBox.checkAndSetPass(false, false);
            
            // The help form opens only when validateFocus(false) fails and PrintConfig.showHelp is
            // set; a disabled or read-only box never opens it.
            if (!this.textBox.validateFocus(false)) {
                shouldShowHelp = PrintConfig.showHelp;
            }
        }
        
        if (shouldShowHelp) {
            this.textBox.openHelpForm();
        }
    }
}
