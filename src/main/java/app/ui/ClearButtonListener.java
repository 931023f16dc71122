package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClearButtonListener implements GLButton.GLClickListener {
	private PrinterSettingsActivity refPrinterSettingsActivity;

	ClearButtonListener(PrinterSettingsActivity ref) {
		refPrinterSettingsActivity=ref;
	}

	/**
	 * Runs the static connect on the owning printer settings screen.
	 */
	@Override
	public void onClick() {
        GLButton button = refPrinterSettingsActivity.connectButton;
        PrinterSettingsActivity.connect(refPrinterSettingsActivity);
	}

}
