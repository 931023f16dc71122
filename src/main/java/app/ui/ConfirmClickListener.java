/*
 * Click handler that first calls dismissAndNotify(true) on the SyncTask's owner. Then, only if
 * that task's hasData flag is set, it constructs a SyncDialog in AutoFullTransfer mode on the
 * owner's context, with done and cancel actions wrapping this listener.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener
{
    private SyncDialog2.SyncTask stateHolder;

    ConfirmClickListener(SyncDialog2.SyncTask stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        stateHolder.owner.dismissAndNotify(true);
        if (stateHolder.hasData)
            new SyncDialog(stateHolder.owner.context, PrintConfig.AutoMode.AutoFullTransfer, new ConfirmDoneCallback(this), new ConfirmCancelCallback(this));
    }
}
