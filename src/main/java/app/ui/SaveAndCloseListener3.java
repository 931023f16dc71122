/*
 * Dialog button handler that calls saveAndClose on the owning query-edit screen, whichever button
 * was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class SaveAndCloseListener3
implements DialogInterface.OnClickListener {
    private GLDokQryEdit owner;

    SaveAndCloseListener3(GLDokQryEdit gLDokQryEdit) {
        this.owner = gLDokQryEdit;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.owner.saveAndClose();
    }
}
