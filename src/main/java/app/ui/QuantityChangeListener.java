/*
 * Recomputes dokkolosnmea from dokkolsto on the line editor's current row whenever the watched
 * control changes, the reverse of the document screen's recalculation, and then has docState
 * update the row.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class QuantityChangeListener implements GLTextControlBase.ChangeListener {
	private DokStrEditActivity refDokStrActivity;

	QuantityChangeListener(DokStrEditActivity ref) {
		refDokStrActivity=ref;
	}

	@Override
	public void onChanged(GLTextControlBase control) {
		// An empty dokkolsto sets dokkolosnmea to 0; otherwise applyRate converts it using the
		// row's bibformula, which must not be null.
		if (DataTable
				.getRowValue(
						DokStrEditActivity.docState.dataTable.navigator.currentRow(),
						"dokkolsto") == null)
			DokStrEditActivity.docState.dataTable.setValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(), "dokkolosnmea", Double.valueOf(0), false);
		else 
			DokStrEditActivity.docState.dataTable.setValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(), "dokkolosnmea", 
					SettingsLoader.applyRate(
							(Double)
							DataTable
							.getRowValue(DokStrEditActivity.docState.dataTable.navigator.currentRow(),"dokkolsto")
					, 
					DataTable.getRowValue(
							DokStrEditActivity.docState.dataTable.navigator.currentRow(),
					"bibformula").toString()), false);
		// Called after the write, so the update sees the recomputed dokkolosnmea.
		DokStrEditActivity.docState
		.updateField(DokStrEditActivity.docState.dataTable.navigator.currentRow(), null, true);

	}

}
