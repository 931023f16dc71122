/*
 * Button handler that dismisses its SyncDialog with false when the dialog's mode is Auto or
 * AutoFullTransfer. In any other mode a click leaves the dialog open.
 */
package app.ui;

import android.content.DialogInterface;

final class AutoModeClickListener implements DialogInterface.OnClickListener {
    private SyncDialog owner;

    AutoModeClickListener(SyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        if (this.owner.mode.equals(PrintConfig.AutoMode.Auto) ||
            this.owner.mode.equals(PrintConfig.AutoMode.AutoFullTransfer))
            this.owner.dismissWith(false);
    }
}
