/*
 * Saves the device settings and closes the screen on click, by passing the activity to its static
 * saveAndClose method.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class EditorButtonListener implements GLButton.GLClickListener {
	private DeviceSettingsActivity refPrinterSettingsActivity;

    EditorButtonListener(DeviceSettingsActivity ref) {
    	refPrinterSettingsActivity = ref;
	}

	@Override
	public void onClick() {
        GLButton button = refPrinterSettingsActivity.saveButton;
        DeviceSettingsActivity.saveAndClose(refPrinterSettingsActivity);
	}



}
