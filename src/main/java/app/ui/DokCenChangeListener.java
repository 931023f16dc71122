/*
 * On any change of the watched text control, reopens the shared static docState form at its
 * table's current row, passing the "DOKCEN" key and true.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokCenChangeListener
implements GLTextControlBase.ChangeListener {
    private DokStrEditActivity owner;

    DokCenChangeListener(DokStrEditActivity dokStrEditActivity) {
        this.owner = dokStrEditActivity;
    }

    @Override
    public final void onChanged(GLTextControlBase gLTextControlBase) {
        DokStrEditActivity.docState.openForm(DokStrEditActivity.docState.table.navigator.currentRow(), "DOKCEN", true);
    }
}
