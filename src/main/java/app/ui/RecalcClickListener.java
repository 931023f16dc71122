/*
 * Dialog handler that writes a chosen quantity into the current line of
 * BarcodeDocumentActivity.session's document and then refreshes the item grid. The value comes
 * from the info field of the first array row, so the array must hold at least one row whose info
 * text is numeric.
 */
package app.ui;

import android.content.DialogInterface;

final class RecalcClickListener implements DialogInterface.OnClickListener {

	private final DataRow[] rows;
	private BarcodeDocumentActivity activity;

	RecalcClickListener(BarcodeDocumentActivity activity, DataRow[] rows) {
		
		this.activity = activity;
		this.rows = rows;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		BarcodeDocumentActivity.session.document.setState(DataTable.DatasetState.Edit);
		// Double.valueOf throws NumberFormatException for non-numeric info, before any value is
		// written.
		BarcodeDocumentActivity.session.document.setValue(BarcodeDocumentActivity.session.document.navigator.currentRow(), "dokkolosnmea", Double.valueOf(rows[0].get("info").toString()), false);
		// dokkolsto is derived from the dokkolosnmea just written and from the line's bibformula,
		// so these two writes must stay in this order.
		BarcodeDocumentActivity.session.document.setValue(BarcodeDocumentActivity.session.document.navigator.currentRow(), "dokkolsto", SettingsLoader.applyInverseRate(
				(double) DataTable.getRowValue(BarcodeDocumentActivity.session.document.navigator.currentRow(), "dokkolosnmea"), DataTable.getRowValue(BarcodeDocumentActivity.session.document.navigator.currentRow(), "bibformula").toString()), false);
		// enduser_c is copied from the summary's current row onto the line.
		BarcodeDocumentActivity.session.document.setValue(BarcodeDocumentActivity.session.document.navigator.currentRow(), "enduser_c", 
				DataTable.getRowValue(BarcodeDocumentActivity.session.summary.navigator.currentRow(), "enduser_c"), false);
		// updateRow and postChanges run only after all three values are set, and the adapter
		// refresh comes last.
		BarcodeDocumentActivity.session.updateRow(BarcodeDocumentActivity.session.document.navigator.currentRow(), null, true);
		BarcodeDocumentActivity.session.document.postChanges();
		((GLDataAdapter) activity.itemGrid.listLeft.getAdapter()).notifyDataSetChanged();
	}
}
