/*
 * On a text change, rebuilds dokkolsto from dokkolosnmea and then both differences for the session
 * table's current row, and saves that row. A null dokkolosnmea is treated as zero throughout.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class TextChangeHandler implements GLTextControlBase.ChangeListener {
    private DocumentEditActivity2 screen;

    TextChangeHandler(DocumentEditActivity2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onChanged(GLTextControlBase control) {
        // Recompute the quantities and their differences for the current row.
        DataTable table;
        Double value;
        // With no dokkolosnmea, dokkolsto is set to 0.0 instead of going through applyInverseRate;
        // the other branch needs a non-null bibformula for toString.
        if (DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolosnmea") == null) {
            table = DocumentEditActivity2.session.dataTable;
            value = 0.0D;
            table.setValue(table.navigator.browse(), "dokkolsto", value, false);
        } else {
            table = DocumentEditActivity2.session.dataTable;
            value = SettingsLoader.applyInverseRate((Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolosnmea"), DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "bibformula").toString());
            table.setValue(table.navigator.browse(), "dokkolsto", value, false);
        }

        table = DocumentEditActivity2.session.dataTable;
        // Reads the dokkolsto written just above, so this step must come after that branch.
        value = (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolsto") - (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolstonal");
        table.setValue(table.navigator.browse(), "dokkolstorazlika", value, false);
        // The same null rule applies to the second difference: with dokkolosnmea null and
        // dokkolosnmeanal 5, dokkolosnmearazlika becomes -5.
        if (DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolosnmea") == null) {
            table = DocumentEditActivity2.session.dataTable;
            value = 0.0D;
            value -= (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolosnmeanal");
            table.setValue(table.navigator.browse(), "dokkolosnmearazlika", value, false);
        } else {
            table = DocumentEditActivity2.session.dataTable;
            value = (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolosnmea") - (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolosnmeanal");
            table.setValue(table.navigator.browse(), "dokkolosnmearazlika", value, false);
        }

        // The row is saved only after all three fields are written, and ignoreAction is called
        // after the save.
        DocumentEditActivity2.session.saveRow(DocumentEditActivity2.session.dataTable.navigator.browse(), null, true);
        DocumentEditActivity2.ignoreAction();
    }
}
