/*
 * Dialog click handler that clears the settings activity's saved focus and focus-next flag and
 * then finishes it, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener3 implements
		DialogInterface.OnClickListener {
	private DeviceSettingsActivity refPrinterSettingsActivity;

	DialogDismissListener3(DeviceSettingsActivity ref) {
		refPrinterSettingsActivity=ref;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		refPrinterSettingsActivity.savedFocus = null; refPrinterSettingsActivity.focusNext=false;
    	refPrinterSettingsActivity.finish();
	}

}
