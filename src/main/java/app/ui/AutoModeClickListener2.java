/*
 * Dialog button handler that calls dismissAndNotify(false) on the sync dialog owner, which it
 * reaches through the shared SyncTask, but only while the owner's mode equals
 * PrintConfig.AutoMode.Auto; in any other mode a click does nothing.
 */
package app.ui;

import android.content.DialogInterface;

final class AutoModeClickListener2 implements DialogInterface.OnClickListener
{
    private SyncDialog2.SyncTask stateHolder;

    AutoModeClickListener2(SyncDialog2.SyncTask stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (stateHolder.owner.mode.equals(PrintConfig.AutoMode.Auto))
            stateHolder.owner.dismissAndNotify(false);
    }
}
