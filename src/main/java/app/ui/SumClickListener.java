package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Sum button handler; all the work is done by PrintActivity.calculateSum on the owning activity.
 */
final class SumClickListener
implements GLButton.GLClickListener {
    private PrintActivity owner;

    SumClickListener(PrintActivity printActivity) {
        this.owner = printActivity;
    }

    @Override
    public final void onClick() {
        PrintActivity printActivity = this.owner;
        GLButton button = this.owner.sumButton;
        PrintActivity.calculateSum(printActivity);
    }
}
