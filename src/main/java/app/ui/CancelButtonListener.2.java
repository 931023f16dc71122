package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Cancel button handler; all the work is done by PrintActivity.cancel on the owning activity.
 */
final class CancelButtonListener
implements GLButton.GLClickListener {
    private PrintActivity owner;

    CancelButtonListener(PrintActivity printActivity) {
        this.owner = printActivity;
    }

    @Override
    public final void onClick() {
        PrintActivity printActivity = this.owner;
        GLButton button = this.owner.cancelButton;
        PrintActivity.cancel(printActivity);
    }
}
