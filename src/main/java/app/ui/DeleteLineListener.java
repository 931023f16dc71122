package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the current line of the stock document (DocumentGridHost) or of the checked sale
 * (DocumentLinesActivity2), then shows the totals and the grid again.
 */
final class DeleteLineListener implements DialogInterface.OnClickListener {
	private final BaseFormActivity form;
	private final GLGrid grid;

	DeleteLineListener(DocumentGridHost activity) {
		this.form = DocumentGridHost.session;
		this.grid = activity.lineGrid;
	}

	DeleteLineListener(DocumentLinesActivity2 activity) {
		this.form = DocumentLinesActivity2.host;
		this.grid = activity.itemGrid;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DataTable table = form.lineTable;
		List rows = new ArrayList();
		rows.add(table.navigator.current());
		table.deleteRows(rows);
		form.refreshTotals();
		((GLDataAdapter) this.grid.listLeft.getAdapter()).notifyDataSetChanged();
	}
}
