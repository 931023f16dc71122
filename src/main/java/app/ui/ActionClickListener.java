/*
 * Handles a click on the print screen's button by calling PrintActivity's static print request
 * handler with the activity that owns this listener.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ActionClickListener implements GLButton.GLClickListener {
	private PrintActivity activity;

	ActionClickListener(PrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		GLButton button = this.activity.viewButton;
		PrintActivity.onPrintRequested(this.activity);
	}
}
