/*
 * Click handler that replaces the owner's task with a new TaskStateHolder bound to that owner. It
 * then executes the task with the owner's syncItem as its only message listener.
 */
package app.ui;

import android.content.DialogInterface;

final class StartTaskClickListener implements DialogInterface.OnClickListener
{
    private SyncDialog2.SyncTask stateHolder;

    StartTaskClickListener(SyncDialog2.SyncTask stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        stateHolder.owner.task = new TaskStateHolder(this, stateHolder.owner);
        stateHolder.owner.task.execute(new PrintConfig.MessageListener[] { stateHolder.owner.syncItem });
    }
}
