/*
 * Click listener whose press submits the shared static session of DocumentLinesActivity; the
 * activity passed in is only stored.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonClickListener6 implements GLButton.GLClickListener {

	private DocumentLinesActivity activity;

	ButtonClickListener6(DocumentLinesActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onClick() {

		DocumentLinesActivity.session.submit();
	}
}
