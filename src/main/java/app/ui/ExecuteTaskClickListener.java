/*
 * Button handler that replaces the owning dialog's syncTask with a new UpdateTask and runs it with
 * a single false argument.
 */
package app.ui;

import android.content.DialogInterface;

final class ExecuteTaskClickListener implements DialogInterface.OnClickListener {
    private SyncDialog.SyncTask owner;

    ExecuteTaskClickListener(SyncDialog.SyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // The task is stored before it is executed, so StringListForwarder publishes status to
        // this new task.
        this.owner.owner.syncTask = new UpdateTask(this, this.owner.owner);
        this.owner.owner.syncTask.execute(new Boolean[]{false});
    }
}
