/*
 * Forwards a button click to LookupActivity.onConfirm, passing the screen given at construction.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ConfirmButtonListener implements GLButton.GLClickListener {
    private LookupActivity screen;

    ConfirmButtonListener(LookupActivity screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        LookupActivity.onConfirm(this.screen);
    }
}
