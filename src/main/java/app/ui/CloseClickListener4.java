/*
 * Button handler that closes the printer settings screen, first clearing the owner's saved focus
 * and focus-next flag and then finishing it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CloseClickListener4 implements GLButton.GLClickListener {
    private PrinterSettingsActivity owner;

    CloseClickListener4(PrinterSettingsActivity owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick() {
        FormActivity3 baseActivity = this.owner;
        baseActivity.savedFocus = null;
        baseActivity.focusNext = false;
        baseActivity.finish();
    }
}
