/*
 * Handles the dialog's confirm button. When an automatic print mode is set, it opens a SyncDialog
 * with two callbacks built on this listener; otherwise it moves the form to a new record with the
 * CANCEL back action.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener8 implements
        DialogInterface.OnClickListener {
    DocumentEditActivity3 activity;

    ConfirmClickListener8(
            DocumentEditActivity3 documentEditActivity) {
        this.activity = documentEditActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
            int paramInt) {
        if (!PrintConfig.autoMode.equals(PrintConfig.AutoMode.None)) {
            // The cancel button's context serves as the FormActivity3 that hosts the dialog.
            new SyncDialog((FormActivity3) this.activity.cancelButton
                    .getContext(), PrintConfig.autoMode,
                    new ActionCallback2(this), new ActionCallbackAlt(this));
            // Returning here skips the direct navigate call below.
            return;
        }
        this.activity.navigate(BaseFormActivity.RecordMode.New,
                BaseFormActivity.Back.CANCEL, "");
    }
}
