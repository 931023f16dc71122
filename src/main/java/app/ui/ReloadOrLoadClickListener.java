/*
 * Click handler for a TaskHolder. When the task has a loadHandler, that handler's onConfirm gets
 * the task's activity and the task. Otherwise a new LoadTask for the task runs with
 * execute(false).
 */
package app.ui;

import android.content.DialogInterface;

final class ReloadOrLoadClickListener implements DialogInterface.OnClickListener
{
    private DokumentTask.TaskHolder holder;

    ReloadOrLoadClickListener(DokumentTask.TaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (holder.task.loadHandler != null) {
            holder.task.loadHandler.onConfirm(holder.task.activity, holder.task);
        } else {
            LoadTask task = new LoadTask(holder.task);
            task.execute(false);
        }
    }
}
