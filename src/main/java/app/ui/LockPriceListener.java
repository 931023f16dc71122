/*
 * Derives the current line's dokkolosnmea from its dokkolsto each time the text control changes. A
 * null source writes 0.0. Otherwise applyRate converts it using the row's bibformula. Afterwards
 * the session form is reopened on its current row and the owner locks its price fields, as in
 * LockPriceInverseListener.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class LockPriceListener
implements GLTextControlBase.ChangeListener {
    private GLDokQryEdit owner;

    LockPriceListener(GLDokQryEdit gLDokQryEdit) {
        this.owner = gLDokQryEdit;
    }

    @Override
    public final void onChanged(GLTextControlBase gLTextControlBase) {
        // The null test comes before the branch that unboxes dokkolsto and reads bibformula.
        if (DataTable.getRowValue(GLDokQryEdit.entryForm.lineTable.navigator.currentRow(), "dokkolsto") == null) {
            DataTable comboField = GLDokQryEdit.entryForm.lineTable;
            Double d = 0.0;
            comboField.setValue(comboField.navigator.currentRow(), "dokkolosnmea", d, false);
        } else {
            DataTable comboField = GLDokQryEdit.entryForm.lineTable;
            Double d = SettingsLoader.applyRate(((Double) DataTable.getRowValue(GLDokQryEdit.entryForm.lineTable.navigator.currentRow(), "dokkolsto")).doubleValue(),
                    DataTable.getRowValue(GLDokQryEdit.entryForm.lineTable.navigator.currentRow(), "bibformula").toString());
            comboField.setValue(comboField.navigator.currentRow(), "dokkolosnmea", d, false);
        }
        BaseFormActivity session = GLDokQryEdit.session;
        // The row is updated before openForm, so the reopened form shows the converted value.
        session.openForm(session.table.navigator.currentRow(), null, true);
        this.owner.lockPriceFields();
    }
}
