/*
 * Validator that always passes: it copies the current line's doktotalcen value into the owner's
 * qtyBox and returns true, so it never rejects input.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class TotalValidator
implements GLTextControlBase.Validator {
    private DokStrEditActivity owner;

    TotalValidator(DokStrEditActivity dokStrEditActivity) {
        this.owner = dokStrEditActivity;
    }

    @Override
    public final boolean check(GLTextControlBase gLTextControlBase) {
        this.owner.qtyBox.setValue(DataTable.getRowValue(DokStrEditActivity.docState.lineTable.navigator.currentRow(), "doktotalcen"));
        return true;
    }
}
