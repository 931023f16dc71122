/*
 * Keeps the grouporder column as the order in which grid rows were picked, with 1000 marking rows
 * that are not picked. Each change is written with notifying set to false, inside a
 * FastMulitChange state, and the table is then returned to Browse.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLGrid;

final class GroupOrderChangeListener implements GLGrid.MultiSelectListener {
	private SelectionActivity activity;
	
	GroupOrderChangeListener(SelectionActivity a) {
		activity = a;
	}
	
	@Override
	public final void onSelectionChanged(DataRow row) {
		activity.itemGrid.table.setState(DataTable.DatasetState.FastMulitChange);
		// The row is no longer in selectedRows, so it was just deselected: it gets 1000 and every
		// picked row after it moves down one, so orders 0,1,2 with 1 removed become 0,1.
		if (!activity.itemGrid.selectedRows.contains(row)) {
			int min = (Integer)DataTable.getRowValue(row, "grouporder");
			activity.itemGrid.table.setValue(row, "grouporder", 1000, false);
			for (DataRow r : activity.itemGrid.table.rows) {
				if ((Integer)DataTable.getRowValue(r, "grouporder") != 1000 && (Integer)DataTable.getRowValue(r, "grouporder") > min)
					activity.itemGrid.table.setValue(r, "grouporder", (Integer)DataTable.getRowValue(r, "grouporder") - 1, false);
			}
		} else {
			// A newly picked row goes after the highest current order; when nothing is picked, max
			// stays -1 and the row gets 0.
			int max = -1;
			for (DataRow r : activity.itemGrid.table.rows) {
				if ((Integer)DataTable.getRowValue(r, "grouporder") != 1000 && (Integer)DataTable.getRowValue(r, "grouporder") > max)
					max = (Integer)DataTable.getRowValue(r, "grouporder");				
			}
			activity.itemGrid.table.setValue(row, "grouporder", max + 1, false);
		}
		activity.itemGrid.table.setState(DataTable.DatasetState.Browse);
	}
}
