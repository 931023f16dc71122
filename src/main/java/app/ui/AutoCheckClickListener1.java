/*
 * Button handler for a SyncDialog2 task. A click dismisses the task's owning dialog with false,
 * but only when that dialog's mode is Auto.
 */
package app.ui;

import android.content.DialogInterface;

final class AutoCheckClickListener1 implements DialogInterface.OnClickListener {
    private SyncDialog2.SyncTask helper;

    AutoCheckClickListener1(SyncDialog2.SyncTask helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dlg, int whick) {
        if (this.helper.owner.mode.equals(PrintConfig.AutoMode.Auto))
            this.helper.owner.dismissAndNotify(false);
    }
}
