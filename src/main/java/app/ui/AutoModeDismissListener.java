/*
 * Dialog click handler that calls dismissAndNotify(false) on the SyncTask's owner only when that
 * owner's mode equals PrintConfig.AutoMode.Auto; in every other mode the click is ignored.
 */
package app.ui;

import android.content.DialogInterface;

final class AutoModeDismissListener implements DialogInterface.OnClickListener
{
    private SyncDialog2.SyncTask stateHolder;

    AutoModeDismissListener(SyncDialog2.SyncTask stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (stateHolder.owner.mode.equals(PrintConfig.AutoMode.Auto))
            stateHolder.owner.dismissAndNotify(false);
    }
}
