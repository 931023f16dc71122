/*
 * On button click, calls the document edit activity's saveDocument; there are no checks before the
 * call.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class RetryClickListener implements GLButton.GLClickListener {
	private DocumentEditActivity activity;

	RetryClickListener(DocumentEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		this.activity.saveDocument();
	}
}
