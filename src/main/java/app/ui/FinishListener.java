/*
 * Closes the print settings screen: it clears the activity's saved focus and focus-next flag, then
 * finishes it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class FinishListener implements GLButton.GLClickListener {
    private PrintSettingsActivity owner;

    FinishListener(PrintSettingsActivity printsettingsactivity) {
        this.owner = printsettingsactivity;
    }

    public final void onClick() {
        FormActivity3 printsettingsactivity = this.owner;
        this.owner.savedFocus = null;
        this.owner.focusNext = false;
        printsettingsactivity.finish();
    }
}
