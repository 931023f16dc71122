/*
 * Keeps the summary screen's total box in step with the grid's multi-selection, using the
 * doktotalcen value of each row.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLGrid;

final class MultiSelectChangeListener implements GLGrid.MultiSelectListener {
    private SummaryActivity owner;

    MultiSelectChangeListener(SummaryActivity owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onSelectionChanged(DataRow row) {
        // Whether the row is selected after the change decides the sign. For example, with a total
        // of 10.0, deselecting a row worth 2.5 gives 7.5.
        if (row != null) {
            double result = this.owner.totalBox.getDoubleValue();
            if (this.owner.grid.selectedRows.contains(row)) {
                result += Double.valueOf(row.get("doktotalcen").toString()).doubleValue();
            } else {
                result -= Double.valueOf(row.get("doktotalcen").toString()).doubleValue();
            }
            this.owner.totalBox.setValue(result);
            return;
        }
        // No single row given: recompute the total over all selected rows
        double result2 = 0.0d;
        for (DataRow r : this.owner.grid.selectedRows) {
            result2 += ((Double) r.get("doktotalcen")).doubleValue();
        }
        this.owner.totalBox.setValue(result2);
    }
}
