/*
 * When a text control changes, asks the static GLDokQryEdit.entryForm to update the record
 * selected in its line table, naming the field DOKPRO and passing true.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokproFieldListener2 implements GLTextControlBase.ChangeListener {
    private GLDokQryEdit owner;

    DokproFieldListener2(GLDokQryEdit owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase control)
    {
        GLDokQryEdit.entryForm.updateRow(
                GLDokQryEdit.entryForm.lineTable.navigator.getSelectedRecord(),
                "DOKPRO",
                true
        );
    }


}
