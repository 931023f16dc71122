package app.ui;

/**
 * Fix wait task bound to the given tracker.
 */
final class LocationFixStarter extends LocationTracker.LocationFixTask {
	private LocationTracker tracker;

	LocationFixStarter (LocationTracker tracker) {
		// LocationFixTask is an inner class, so it needs an enclosing tracker instance.
		tracker.super();
		this.tracker = tracker;
	}
}
