package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ToggleClickListener2 implements GLButton.GLClickListener {
	private PrinterStatusActivity owner;

	ToggleClickListener2(PrinterStatusActivity activity) {
		super();
		owner = activity;
	}

	/**
	 * Forwards the click unchanged to closeScreen on the owning activity.
	 */
	public final void onClick() {
		PrinterStatusActivity.closeScreen(owner);
	}
}
