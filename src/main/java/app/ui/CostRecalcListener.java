/*
 * Recomputes the current document row's dokkolsto from its dokkolosnmea each time the watched text
 * control changes, using the row's bibformula, and then has the shared controller update the row.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class CostRecalcListener implements
		GLTextControlBase.ChangeListener {
	private DocumentEditActivity refDocumentEditActivity;

	CostRecalcListener(DocumentEditActivity ref) {
		refDocumentEditActivity=ref;
	}

	@Override
	public void onChanged(GLTextControlBase control) {
		// An empty dokkolosnmea sets dokkolsto to 0; otherwise applyInverseRate converts it using
		// the row's bibformula text, which must then be non-null.
		if (DataTable
				.getRowValue(
						DocumentEditActivity.controller.dataTable.navigator.currentRow(),
						"dokkolosnmea") == null)
			DocumentEditActivity.controller.dataTable.setValue(DocumentEditActivity.controller.dataTable.navigator.currentRow(), "dokkolsto", Double.valueOf(0), false);
		else 
			DocumentEditActivity.controller.dataTable.setValue(DocumentEditActivity.controller.dataTable.navigator.currentRow(), "dokkolsto", 
					SettingsLoader.applyInverseRate(
							(Double)
							DataTable
							.getRowValue(DocumentEditActivity.controller.dataTable.navigator.currentRow(),"dokkolosnmea")
					, 
					DataTable.getRowValue(
							DocumentEditActivity.controller.dataTable.navigator.currentRow(),
					"bibformula").toString()), false);
		// Runs after the write, so the controller's update sees the new dokkolsto.
		DocumentEditActivity.controller
		.updateField(DocumentEditActivity.controller.dataTable.navigator.currentRow(), null, true);

	}

}
