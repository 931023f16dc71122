/*
 * A click listener that clears the busy state of a document-lines screen through setBusy(dlg,
 * false).
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class OkClickHandler implements GLButton.GLClickListener {
	private DocumentLinesActivity2 dlg;

	OkClickHandler(DocumentLinesActivity2 dlg) {
		this.dlg = dlg;
	}

	@Override
	public final void onClick() {
		DocumentLinesActivity2.setBusy(dlg,false);
	}
}
