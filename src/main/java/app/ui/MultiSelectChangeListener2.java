/*
 * Selection listener that copies a grid row's selection into its sys_mark flag and adjusts the
 * totals of MarkItemsActivity.session. Each change adds or subtracts the row's amount, dokcenzad
 * minus dokcenpogold, from doksumcenzad. It then copies that total into doksumcenpog and
 * doksumcen, zeroes doksumcenostatuk, and calls allocatePayment.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLGrid;

final class MultiSelectChangeListener2 implements GLGrid.MultiSelectListener {

	private MarkItemsActivity owner;

	MultiSelectChangeListener2(MarkItemsActivity owner) {

		this.owner = owner;
	}

	@Override
	public final void onSelectionChanged(DataRow row) {

		// The document is put into Edit state only for this single sys_mark write, which is
		// followed by cancelEdit rather than a post.
		MarkItemsActivity.session.document.setState(DataTable.DatasetState.Edit);

		if (owner.grid.selectedRows.contains(row)) {

			MarkItemsActivity.session.document.setValue(row, "sys_mark", true, false);
		} else {

			MarkItemsActivity.session.document.setValue(row, "sys_mark", false, false);
		}

		MarkItemsActivity.session.document.cancelEdit();

		// sys_mark is read back after cancelEdit, so the branch follows the value the row holds
		// then. Example: dokcenzad 100, dokcenpogold 30 and a total of 50 give 120 when marked and
		// -20 when unmarked.
		if ((boolean) DataTable.getRowValue(row, "sys_mark")) {

			MarkItemsActivity.session.summary.setValue(MarkItemsActivity.session.summary.navigator.currentRow(),
					"doksumcenzad",
					((double) DataTable.getRowValue(MarkItemsActivity.session.summary.navigator.currentRow(),
							"doksumcenzad") + ((double) DataTable.getRowValue(row, "dokcenzad") - (double) DataTable.getRowValue(row, "dokcenpogold"))), false);
		} else {

			MarkItemsActivity.session.summary.setValue(MarkItemsActivity.session.summary.navigator.currentRow(),
					"doksumcenzad",
					((double) DataTable.getRowValue(MarkItemsActivity.session.summary.navigator.currentRow(),
							"doksumcenzad") - ((double) DataTable.getRowValue(row, "dokcenzad") - (double) DataTable.getRowValue(row, "dokcenpogold"))), false);
		}

		// Both derived totals copy the updated doksumcenzad, so they must be written after it.
		MarkItemsActivity.session.summary.setValue(MarkItemsActivity.session.summary.navigator.currentRow(),
				"doksumcenpog",
				DataTable.getRowValue(MarkItemsActivity.session.summary.navigator.currentRow(),
						"doksumcenzad"), false);
		MarkItemsActivity.session.summary.setValue(MarkItemsActivity.session.summary.navigator.currentRow(),
				"doksumcen",
				DataTable.getRowValue(MarkItemsActivity.session.summary.navigator.currentRow(),
						"doksumcenzad"), false);
		MarkItemsActivity.session.summary.setValue(MarkItemsActivity.session.summary.navigator.currentRow(),
				"doksumcenostatuk",
				0d, false);

		MarkItemsActivity.session.allocatePayment();
		// Reapplies the onCreate number box rule after every selection change.
		if(owner.grid.selectedRows.size() <= 1) {
			
			boolean flag = false;
			if(PrintConfig.flag){
				
				flag = false;
			}	
			
			owner.numberBox.setIsDBLabel(flag);
		} else {
			
			owner.numberBox.setIsDBLabel(true);
		}
	}
}
