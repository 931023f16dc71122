/*
 * Forwards a click on a GLButton to the YearPickerActivity's onConfirmClicked, with no checks of
 * its own.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class PrintButtonClickHandler implements GLButton.GLClickListener {
    private YearPickerActivity owner;

    PrintButtonClickHandler(YearPickerActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick() {
        YearPickerActivity activity = this.owner;
        GLButton button = this.owner.confirmButton;
        activity.onConfirmClicked();
    }
}
