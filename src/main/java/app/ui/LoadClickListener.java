/*
 * Click handler for a ReloadTaskParams holder. A present loadHandler receives onConfirm with the
 * task's activity and the task. Without one, a new LoadTask for the task is executed with false.
 */
package app.ui;

import android.content.DialogInterface;

final class LoadClickListener implements DialogInterface.OnClickListener
{
    private DokumentTask.ReloadTaskParams holder;

    LoadClickListener(DokumentTask.ReloadTaskParams holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (holder.task.loadHandler != null)
            holder.task.loadHandler.onConfirm(holder.task.activity, holder.task);
        else {
            LoadTask task = new LoadTask(holder.task);
            task.execute(false);
        }
    }
}
