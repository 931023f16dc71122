/*
 * On each change of the watched control, asks the document controller to update the DOKNACCEN
 * field of the current row.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class ShowAccenListener implements
		GLTextControlBase.ChangeListener {
	private DocumentEditActivity refDocumentEditActivity;

	ShowAccenListener(DocumentEditActivity activity) {
		refDocumentEditActivity=activity;
	}

	@Override
	public void onChanged(GLTextControlBase control) {
		DocumentEditActivity.controller
		.updateField(DocumentEditActivity.controller.dataTable.navigator.currentRow(), "DOKNACCEN", true);
	}

}
