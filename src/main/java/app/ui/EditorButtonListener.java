package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class EditorButtonListener implements GLButton.GLClickListener {
	private PrinterSettingsActivity refPrinterSettingsActivity;

    EditorButtonListener(PrinterSettingsActivity ref) {
    	refPrinterSettingsActivity = ref;
	}

	/**
	 * Save button handler that delegates to the static save on the owning settings screen.
	 */
	@Override
	public void onClick() {
        GLButton button = refPrinterSettingsActivity.saveButton;
        PrinterSettingsActivity.save(refPrinterSettingsActivity);
	}



}
