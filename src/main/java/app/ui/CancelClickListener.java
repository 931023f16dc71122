/*
 * Button handler that dismisses its SyncDialog with false on every click, whatever the dialog's
 * mode.
 */
package app.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private SyncDialog owner;

    CancelClickListener(SyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        this.owner.dismissWith(false);
    }
}
