package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Print button handler; all the work is done by PrintActivity.printDocument on the owning
 * activity.
 */
final class PrintClickListener
implements GLButton.GLClickListener {
    private PrintActivity owner;

    PrintClickListener(PrintActivity printActivity) {
        this.owner = printActivity;
    }

    @Override
    public final void onClick() {
        PrintActivity printActivity = this.owner;
        GLButton button = this.owner.printButton;
        PrintActivity.printDocument(printActivity);
    }
}
