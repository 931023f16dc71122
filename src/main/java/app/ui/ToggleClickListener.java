package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ToggleClickListener implements GLButton.GLClickListener {
	private PrinterStatusActivity owner;

	ToggleClickListener(PrinterStatusActivity activity) {
		super();
		owner = activity;
	}

	/**
	 * Forwards the click unchanged to printZReport on the owning activity.
	 */
	public final void onClick() {
		PrinterStatusActivity.printZReport(owner);
	}
}
