/*
 * Click handler that calls dismissAndNotify(false) on the SyncTask's owner for any button, with
 * none of the mode check the AutoMode handlers make.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    private SyncDialog2.SyncTask stateHolder;

    DismissClickListener(SyncDialog2.SyncTask stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        stateHolder.owner.dismissAndNotify(false);
    }
}
