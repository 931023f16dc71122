package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class CostRecalcListener implements
		GLTextControlBase.ChangeListener {
	private DocumentEditActivity refDocumentEditActivity;

	CostRecalcListener(DocumentEditActivity ref) {
		refDocumentEditActivity=ref;
	}

	@Override
	public void onChange(GLTextControlBase control) {
		// Inverse of the quantity listener: dokkolosnmea drives dokkolsto. A null dokkolosnmea
		// gives 0. Otherwise applyInverseRate uses the row's bibformula, which must then be
		// non-null.
		if (DataTable
				.getRowValue(
						DocumentEditActivity.order.lineTable.navigator.currentRow(),
						"dokkolosnmea") == null)
			DocumentEditActivity.order.lineTable.setValue(DocumentEditActivity.order.lineTable.navigator.currentRow(), "dokkolsto", Double.valueOf(0), false);
		else 
			DocumentEditActivity.order.lineTable.setValue(DocumentEditActivity.order.lineTable.navigator.currentRow(), "dokkolsto", 
					SettingsLoader.applyInverseRate(
							(Double)
							DataTable
							.getRowValue(DocumentEditActivity.order.lineTable.navigator.currentRow(),"dokkolosnmea")
					, 
					DataTable.getRowValue(
							DocumentEditActivity.order.lineTable.navigator.currentRow(),
					"bibformula").toString()), false);
		// Recompute runs only after dokkolsto is written, so dependent fields see it.
		DocumentEditActivity.order
		.updateRow(DocumentEditActivity.order.lineTable.navigator.currentRow(), null, true);

	}

}
