package app.ui;

import android.content.DialogInterface;

final class AutoUpdateClickListener implements DialogInterface.OnClickListener {
    SyncDialog owner;

    AutoUpdateClickListener(SyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dlg, int whick) {
        // The unsent documents go first (the send dialog); its success asks the sync again.
        // The OK button's context is cast to FormActivity3, so the dialog must be hosted by one.
        new SyncDialog2((FormActivity3) this.owner.okButton.getContext(), PrintConfig.AutoMode.Auto,
                new UpdateRequestCallback(this), new AutoModeCheckCallback(this));
    }
}
