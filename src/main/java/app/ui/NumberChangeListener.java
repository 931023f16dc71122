package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * The line editor's net price box: the line is worked out again from its total price.
 */
final class NumberChangeListener implements GLTextControlBase.ChangeListener {
    private GLDokQryEdit owner;

    NumberChangeListener(GLDokQryEdit owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase sender) {
        GLDokQryEdit.entryForm.updateRow(GLDokQryEdit.entryForm.lineTable.navigator.currentRow(), "DOKTOTALCEN", true);
    }
}
