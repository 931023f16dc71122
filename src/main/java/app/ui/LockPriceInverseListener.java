/*
 * Derives the current line's dokkolsto from its dokkolosnmea each time the text control changes. A
 * null source writes 0.0. Otherwise applyInverseRate converts it using the row's bibformula.
 * Afterwards the session form is reopened on its current row and the owner locks its price fields.
 * LockPriceListener does the reverse conversion.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class LockPriceInverseListener
implements GLTextControlBase.ChangeListener {
    private GLDokQryEdit owner;

    LockPriceInverseListener(GLDokQryEdit gLDokQryEdit) {
        this.owner = gLDokQryEdit;
    }

    @Override
    public final void onChanged(GLTextControlBase gLTextControlBase) {
        // The null test must come first, because the other branch unboxes the value and calls
        // toString on bibformula.
        if (DataTable.getRowValue(GLDokQryEdit.entryForm.lineTable.navigator.currentRow(), "dokkolosnmea") == null) {
            DataTable comboField = GLDokQryEdit.entryForm.lineTable;
            Double d = 0.0;
            comboField.setValue(comboField.navigator.currentRow(), "dokkolsto", d, false);
        } else {
            DataTable comboField = GLDokQryEdit.entryForm.lineTable;
            Double d = SettingsLoader.applyInverseRate(((Double) DataTable.getRowValue(GLDokQryEdit.entryForm.lineTable.navigator.currentRow(), "dokkolosnmea")).doubleValue(),
                    DataTable.getRowValue(GLDokQryEdit.entryForm.lineTable.navigator.currentRow(), "bibformula").toString());
            comboField.setValue(comboField.navigator.currentRow(), "dokkolsto", d, false);
        }
        BaseFormActivity session = GLDokQryEdit.session;
        // The value is written before the form is reopened, so the reopened form reads the updated
        // row.
        session.openForm(session.table.navigator.currentRow(), null, true);
        this.owner.lockPriceFields();
    }
}
