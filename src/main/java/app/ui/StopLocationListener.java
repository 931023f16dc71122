/*
 * On confirmation, stops location updates for the submit activity's tracker, if there is one, and
 * then clears that tracker.
 */
package app.ui;

import android.content.DialogInterface;

final class StopLocationListener implements
		DialogInterface.OnClickListener {
	private GpsLocationCallback owner;

	StopLocationListener(GpsLocationCallback activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.owner.activity.locator != null) {
			LocationTracker tempLocator = this.owner.activity.locator;
			// removeUpdates is called only when a listener was registered; clearLocator runs in
			// either case once a locator exists.
			if (tempLocator.listener != null) {
				tempLocator.locationManager
						.removeUpdates(tempLocator.listener);
			}
			SubmitActivity.clearLocator(this.owner.activity);
		}
	}
}
