/*
 * On click, shows or hides the value panel by the current row's formula, then recomputes two
 * converted quantities and two differences on that row and saves it. All reads and writes go
 * through the shared static session's data table at its navigator's current row.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

final class RecalcButtonListener implements GLButton.GLClickListener {
    private DocumentEditActivity2 screen;

    RecalcButtonListener(DocumentEditActivity2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        // Formula "1" hides the conversion panel; any other formula shows it.
        if (String.valueOf(DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "bibformula")).equals("1")) {
            this.screen.valuePanel.setVisibility(View.GONE);
        } else {
            this.screen.valuePanel.setVisibility(View.VISIBLE);
        }

        // String.valueOf turns a null formula into "null", so the panel has already been shown
        // before this check logs the error and returns without changing any value.
        if (DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "bibformula") == null) {
            SettingsLoader.logError((Exception) null, "GLDokRevEdit : bibmea_c.setGLChange - Null in bibformula", (String) null);
            return;
        }

        // Recompute the quantities and their differences for the current row.
        DataTable table = DocumentEditActivity2.session.dataTable;
        // dokkolosnmea is derived from dokkolsto with applyRate and the row's formula text; the
        // next step derives dokkolstonal from dokkolosnmeanal with applyInverseRate.
        Double value = SettingsLoader.applyRate((Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolsto"), DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "bibformula").toString());
        table.setValue(table.navigator.browse(), "dokkolosnmea", value, false);
        table = DocumentEditActivity2.session.dataTable;
        value = SettingsLoader.applyInverseRate((Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolosnmeanal"), DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "bibformula").toString());
        table.setValue(table.navigator.browse(), "dokkolstonal", value, false);
        table = DocumentEditActivity2.session.dataTable;
        // Both differences read the values just written above, so they must stay after the two
        // rate steps; for example, dokkolsto 10 and a new dokkolstonal 8 store 2. The Double casts
        // unbox, so these fields must be non-null here.
        value = (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolsto") - (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolstonal");
        table.setValue(table.navigator.browse(), "dokkolstorazlika", value, false);
        table = DocumentEditActivity2.session.dataTable;
        value = (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolosnmea") - (Double) DataTable.getRowValue(DocumentEditActivity2.session.dataTable.navigator.browse(), "dokkolosnmeanal");
        table.setValue(table.navigator.browse(), "dokkolosnmearazlika", value, false);
        // The row is saved only once all four fields are set, and ignoreAction is called after the
        // save.
        DocumentEditActivity2.session.saveRow(DocumentEditActivity2.session.dataTable.navigator.browse(), null, true);
        DocumentEditActivity2.ignoreAction();
    }
}
