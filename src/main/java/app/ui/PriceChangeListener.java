package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * Keeps dokkolosnmea of the order's line in step with dokkolsto, as QuantityChangeListener does for
 * DokStrEditActivity: a null dokkolsto gives 0, otherwise applyRate with the row's bibformula.
 */
final class PriceChangeListener
implements GLTextControlBase.ChangeListener {
    private DocumentEditActivity owner;

    PriceChangeListener(DocumentEditActivity documentEditActivity) {
        this.owner = documentEditActivity;
    }

    @Override
    public final void onChanged(GLTextControlBase gLTextControlBase) {
        DataTable table = DocumentEditActivity.order.lineTable;
        if (DataTable.getRowValue(table.navigator.currentRow(), "dokkolsto") == null)
            table.setValue(table.navigator.currentRow(), "dokkolosnmea", Double.valueOf(0), false);
        else
            table.setValue(table.navigator.currentRow(), "dokkolosnmea", SettingsLoader.applyRate((Double) DataTable.getRowValue(table.navigator.currentRow(), "dokkolsto"),
                    DataTable.getRowValue(table.navigator.currentRow(), "bibformula").toString()), false);
        DocumentEditActivity.order.updateRow(table.navigator.currentRow(), null, true);
    }
}
