/*
 * Confirms a sync by disabling both SyncActivity buttons and starting a SubmitTask with an empty
 * DataTable array.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener7 implements DialogInterface.OnClickListener {
    private SyncActivity dialog;

    ConfirmClickListener7(SyncActivity di) {
        this.dialog = di;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // Both buttons are disabled before the task starts, and the new task replaces whatever
        // callback held before.
        this.dialog.leftButton.setIsEnabled(false);
        this.dialog.rightButton.setIsEnabled(false);
        this.dialog.callback = new SubmitTask(this, this.dialog);
        this.dialog.callback.execute(new DataTable[0]);
    }
}
