/*
 * Dialog listener that asks the stored entry form to log its state when any button is clicked.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    private EntryFormActivity dialog;

    DismissDialogListener(EntryFormActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The parameter named dialog shadows the field, so this. is needed to reach the activity.
        this.dialog.logState();
    }
}
