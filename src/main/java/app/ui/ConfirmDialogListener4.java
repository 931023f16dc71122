/*
 * Dialog button listener that either opens a SyncDialog for the current PrintConfig.autoMode or,
 * when that mode is None, re-initialises the owning EntryFormActivity's form directly in normal
 * mode.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmDialogListener4 implements DialogInterface.OnClickListener {

    EntryFormActivity owner;


    ConfirmDialogListener4(EntryFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EntryFormActivity v = owner;

        if (!(PrintConfig.autoMode).equals(PrintConfig.AutoMode.None)) {
            // SyncDialog takes a FormActivity3, so the owner's nextButton context is cast to one,
            // and both callbacks are built around this listener.
            new SyncDialog((FormActivity3) v.nextButton.getContext(),
                    PrintConfig.autoMode, new ConfirmCallbackAction(this),
                    new DismissCallbackAction(this));
        } else {
            v.initForm(BaseFormActivity.RecordMode.Normal, BaseFormActivity.Back.Normal, "");
        }
    }
}
