package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ToggleClickListener implements GLButton.GLClickListener {
	private PrinterStatusActivity owner;

	ToggleClickListener(PrinterStatusActivity activity) {
		super();
		owner = activity;
	}

	/**
	 * Forwards the click unchanged to access$1900 on the owning activity.
	 */
	public final void onClick() {
		PrinterStatusActivity.access$1900(owner);
	}
}
