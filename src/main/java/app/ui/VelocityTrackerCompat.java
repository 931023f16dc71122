/*
 * Static pass-throughs to VelocityTracker's per-pointer velocity getters; their values are
 * meaningful only after computeCurrentVelocity has been called on the tracker.
 */
package app.ui;

import android.view.VelocityTracker;

class VelocityTrackerCompat {
	public static float getXVelocity(VelocityTracker tracker, int pointerId) {
		return tracker.getXVelocity(pointerId);
	}

	public static float getYVelocity(VelocityTracker tracker, int pointerId) {
	    return tracker.getYVelocity(pointerId);
	}
}
