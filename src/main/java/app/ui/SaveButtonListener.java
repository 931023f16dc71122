/*
 * Save button handler that forwards each click to PrintActivity.save for the owning activity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SaveButtonListener
implements GLButton.GLClickListener {
    private PrintActivity owner;

    SaveButtonListener(PrintActivity printActivity) {
        this.owner = printActivity;
    }

    @Override
    public final void onClick() {
        PrintActivity printActivity = this.owner;
        GLButton button = this.owner.saveButton;
        PrintActivity.save(printActivity);
    }
}
