/*
 * Button handler for a SyncDialog task. It dismisses the task's owning dialog with false when the
 * mode is Auto, AutoFullTransfer or Once; in other modes a click leaves the dialog open.
 */
package app.ui;

import android.content.DialogInterface;

final class OnceClickListener2 implements DialogInterface.OnClickListener {
    private SyncDialog.SyncTask task;

    OnceClickListener2(SyncDialog.SyncTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dlg, int whick) {
        if (this.task.owner.mode.equals(PrintConfig.AutoMode.Auto) ||
            this.task.owner.mode.equals(PrintConfig.AutoMode.AutoFullTransfer) ||
            this.task.owner.mode.equals(PrintConfig.AutoMode.Once))
            this.task.owner.dismissWith(false);
    }
}
