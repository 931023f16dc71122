/*
 * On a text-control change, recomputes dokkolsto on the current row of the shared document state
 * from dokkolosnmea and the row's bibformula. It then calls setRowFlag on that row with a null
 * flag name.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class KolosFormulaListener implements GLTextControlBase.ChangeListener {

    private DokStrEditActivity form;

    KolosFormulaListener(final DokStrEditActivity form) {
        super();
        this.form = form;
    }

    @Override
    public final void onChanged(final GLTextControlBase textControlBase) {
        // A missing dokkolosnmea sets dokkolsto to 0 instead of converting a value.
        if (DataTable.getRowValue(DokStrEditActivity.docState.table.navigator.getCurrentRow(), "dokkolosnmea") == null) {
            DokStrEditActivity.docState.table.setValue(DokStrEditActivity.docState.table.navigator.getCurrentRow(), "dokkolsto", (double) 0, false);
        } else {
            // The Double in dokkolosnmea goes through SettingsLoader.applyInverseRate together
            // with bibformula as text; both branches pass false to setValue.
            DokStrEditActivity.docState.table.setValue(DokStrEditActivity.docState.table.navigator.getCurrentRow(), "dokkolsto",
                    SettingsLoader.applyInverseRate(((Double) DataTable.getRowValue(DokStrEditActivity.docState.table.navigator.getCurrentRow(), "dokkolosnmea")).doubleValue(), DataTable.getRowValue(DokStrEditActivity.docState.table.navigator.getCurrentRow(), "bibformula").toString()), false);
        }
        // Unlike the other flag listeners, this one passes null rather than a named flag.
        DokStrEditActivity.docState.setRowFlag(DokStrEditActivity.docState.table.navigator.getCurrentRow(), null, true);
    }
}
