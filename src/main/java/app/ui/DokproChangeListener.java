/*
 * Reacts to any text change by asking the shared static entry form to update its line table's
 * current row for DOKPRO.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokproChangeListener implements GLTextControlBase.ChangeListener {
    private GLDokQryEdit owner;

    DokproChangeListener(GLDokQryEdit owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase control) {
        GLDokQryEdit.entryForm.updateRow(GLDokQryEdit.entryForm.lineTable.navigator.currentRow(),
                "DOKPRO", true);
    }
}
