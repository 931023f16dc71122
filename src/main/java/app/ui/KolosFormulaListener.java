package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * Recomputes dokkolsto on the current docState row each time the bound text control changes.
 */
final class KolosFormulaListener implements GLTextControlBase.ChangeListener {

    private DismissDialog form;

    KolosFormulaListener(final DismissDialog form) {
        super();
        this.form = form;
    }

    @Override
    public final void onChanged(final GLTextControlBase textControlBase) {
        // An empty dokkolosnmea sets dokkolsto to zero and skips the inverse rate, so bibformula
        // is read only when a value exists.
        if (DataTable.getRowValue(DismissDialog.docState.table.navigator.getCurrentRow(), "dokkolosnmea") == null) {
            DismissDialog.docState.table.setValue(DismissDialog.docState.table.navigator.getCurrentRow(), "dokkolsto", (double) 0, false);
        } else {
            DismissDialog.docState.table.setValue(DismissDialog.docState.table.navigator.getCurrentRow(), "dokkolsto",
                    SettingsLoader.applyInverseRate(((Double) DataTable.getRowValue(DismissDialog.docState.table.navigator.getCurrentRow(), "dokkolosnmea")).doubleValue(), DataTable.getRowValue(DismissDialog.docState.table.navigator.getCurrentRow(), "bibformula").toString()), false);
        }
        // This runs after either branch, so the row is flagged even when dokkolsto was set to
        // zero.
        DismissDialog.docState.setRowFlag(DismissDialog.docState.table.navigator.getCurrentRow(), null, true);
    }
}
