/*
 * Dialog listener that closes the edit screen without restoring focus.
 */
package app.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    private DocumentEditActivity3 activity;

    CancelDialogListener(DocumentEditActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Saved focus and the focus-next flag are cleared before finish so no focus restore is
        // attempted when the screen closes.
        this.activity.savedFocus = null;
        this.activity.focusNext = false;
        this.activity.finish();
    }
}
