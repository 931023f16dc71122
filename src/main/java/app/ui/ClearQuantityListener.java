package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLGrid;

/**
 * Zeroes the counted quantities of the current line of the stock document (DocumentGridHost) or
 * of the checked sale (DocumentLinesActivity2); each difference becomes the negated expected
 * value (dokkolosnmeanal, dokkolstonal). The line is posted and the totals and the grid are shown
 * again.
 */
final class ClearQuantityListener implements DialogInterface.OnClickListener {
	private final BaseFormActivity form;
	private final GLGrid grid;

	ClearQuantityListener(DocumentGridHost activity) {
		this.form = DocumentGridHost.session;
		this.grid = activity.lineGrid;
	}

	ClearQuantityListener(DocumentLinesActivity2 activity) {
		this.form = DocumentLinesActivity2.host;
		this.grid = activity.itemGrid;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DataTable table = form.lineTable;
		DataRow row = table.navigator.current();
		table.setState(DataTable.DatasetState.Edit);
		table.setValue(row, "dokkolosnmea", Double.valueOf(0.0), false);
		table.setValue(row, "dokkolsto", Double.valueOf(0.0), false);
		table.setValue(row, "dokkolosnmearazlika", Double.valueOf((Double) DataTable.getRowValue(row, "dokkolosnmeanal") * -1.0), false);
		table.setValue(row, "dokkolstorazlika", Double.valueOf((Double) DataTable.getRowValue(row, "dokkolstonal") * -1.0), false);
		form.updateRow(row, null, true);
		table.postChanges();
		form.refreshTotals();
		((GLDataAdapter) this.grid.listLeft.getAdapter()).notifyDataSetChanged();
	}
}
