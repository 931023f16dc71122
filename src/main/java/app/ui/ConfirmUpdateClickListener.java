/*
 * Button handler that opens a new SyncDialog in Auto mode. That dialog is wired to two callbacks:
 * one restarts this owner's sync, and the other dismisses the owner in auto modes.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmUpdateClickListener implements DialogInterface.OnClickListener {
    SyncDialog owner;

    ConfirmUpdateClickListener(SyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // The status label's context is cast to FormActivity3, so a dialog hosted by any other
        // activity throws ClassCastException here.
        new SyncDialog((FormActivity3) this.owner.statusLabel.getContext(), PrintConfig.AutoMode.Auto,
                new ConfirmRunCallback(this), new ConfirmAutoCallback(this));
    }
}
