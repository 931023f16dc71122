/*
 * Change listener for a text control on the GLDokQryEdit form: every edit refreshes the shared
 * session's current data row, naming the DOKNACCEN column.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class AccenDocListener implements GLTextControlBase.ChangeListener {
	private GLDokQryEdit owner;

	AccenDocListener(GLDokQryEdit activity) {
		owner = activity;
	}

	@Override
	public final void onChanged(GLTextControlBase sender) {
		GLDokQryEdit.session.refreshRow(
				GLDokQryEdit.session.dataTable.navigator.getCurrent(), "DOKNACCEN", true);
	}
}
