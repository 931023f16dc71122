/*
 * Dialog button handler that calls saveAndClose on the owning query-edit screen, whatever button
 * index arrives.
 */
package app.ui;

import android.content.DialogInterface;

final class SaveAndCloseListener2
implements DialogInterface.OnClickListener {
    private GLDokQryEdit owner;

    SaveAndCloseListener2(GLDokQryEdit gLDokQryEdit) {
        this.owner = gLDokQryEdit;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.owner.saveAndClose();
    }
}
