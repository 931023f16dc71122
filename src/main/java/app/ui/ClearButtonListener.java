/*
 * Closes the device settings screen without saving when the button is clicked, by handing the
 * activity to its static closeWithoutSaving method.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClearButtonListener implements GLButton.GLClickListener {
	private DeviceSettingsActivity refPrinterSettingsActivity;

	ClearButtonListener(DeviceSettingsActivity ref) {
		refPrinterSettingsActivity=ref;
	}

	@Override
	public void onClick() {
        GLButton button = refPrinterSettingsActivity.connectButton;
        DeviceSettingsActivity.closeWithoutSaving(refPrinterSettingsActivity);
	}

}
