package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that opens the system location settings screen.
 */
final class LocationSettingsListener implements DialogInterface.OnClickListener {
	private final LookupActivity host;
	LocationSettingsListener(LookupActivity host) {
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The button's context must be a FormActivity3, otherwise the cast throws.
		final FormActivity3 context = (FormActivity3)host.okButton.getContext();
		final Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// FormActivity3.instance is cleared before the settings screen is launched.
		FormActivity3.instance = null;
		context.startActivity(intent);
	}
}
