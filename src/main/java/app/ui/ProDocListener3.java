/*
 * Another DOKPRO change listener: each edit of its control triggers a refresh of the session data
 * table's current row.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class ProDocListener3 implements GLTextControlBase.ChangeListener {
	private GLDokQryEdit owner;

	ProDocListener3 (GLDokQryEdit activity) {
		this.owner = activity;
	}

	@Override
	public final void onChanged(GLTextControlBase sender) {
		GLDokQryEdit.session.refreshRow(GLDokQryEdit.session.dataTable.navigator
				.getCurrent(), "DOKPRO", true);
	}
}
