/*
 * Button handler that dismisses the owning SyncDialog of its task with false on every click,
 * without checking the mode.
 */
package app.ui;

import android.content.DialogInterface;

final class ShowDialogClickListener implements DialogInterface.OnClickListener {
    private SyncDialog.SyncTask owner;

    ShowDialogClickListener(SyncDialog.SyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        this.owner.owner.dismissWith(false);
    }
}
