package app.ui;

import android.content.DialogInterface;

/**
 * Dialog button handler that stops location updates; owner is kept but never read here.
 */
final class LocationStopListener implements DialogInterface.OnClickListener {
	private final LocationTracker tracker;
	private LocationResultListener owner;
	
	LocationStopListener(LocationResultListener owner, final LocationTracker tracker) {
		this.owner = owner;
		this.tracker = tracker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Tracker or its listener may be null when no provider was enabled at construction.
		if(tracker != null) {
			if(tracker.listener != null) {
				tracker.locationManager.removeUpdates(tracker.listener);
			}
		} 
	}
}
