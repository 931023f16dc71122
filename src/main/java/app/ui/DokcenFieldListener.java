/*
 * When a text control changes, asks the static GLDokQryEdit.entryForm to update the record
 * selected in its line table, naming the field DOKCEN and passing true.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokcenFieldListener implements GLTextControlBase.ChangeListener {
    private GLDokQryEdit owner;

    DokcenFieldListener(GLDokQryEdit owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase control)
    {

        GLDokQryEdit.entryForm.updateRow(
                GLDokQryEdit.entryForm.lineTable.navigator.getSelectedRecord(),
                "DOKCEN",
                true
        );
    }


}
