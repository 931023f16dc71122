/*
 * Starts the sync through SyncActivity.startSync, whichever dialog button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener3 implements DialogInterface.OnClickListener {
    private SyncActivity dialog;

    DismissClickListener3(SyncActivity di) {
        this.dialog = di;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        SyncActivity.startSync(this.dialog);
    }
}
