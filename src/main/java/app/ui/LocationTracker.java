package app.ui;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.TimeZone;

/**
 * Collects one accurate fix from the GPS and network providers, then stops listening.
 */
public final class LocationTracker implements LocationListener {
	public interface LocationCallback {
		public void onLocation(Location location);
	}
	
	/**
	 * 1000 lies outside the valid latitude range and means no fix yet.
	 */
	public double latitude = 1000;
	private double longitude = 1000;
	public double accuracy = 0;
	public LocationManager locationManager = null;
	private boolean locked = false;
	private boolean hasFix = false;
	private boolean gpsEnabled = false;
	private boolean networkEnabled = false;
	public long fixTime;
	public LocationCallback callback;
	
	private LocationFixStarter fixTask = null;
	
	/**
	 * With both providers disabled this returns early, leaving listener null and nothing
	 * registered.
	 */
	public LocationTracker (final FormActivity3 context) {
		// get network and GPS status
		locationManager = (LocationManager) context.getSystemService(Activity.LOCATION_SERVICE);
		gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		
		if(!gpsEnabled && !networkEnabled) {
			return;
		}
		
		// Register the listener with the Location Manager to receive location updates
		listener = this;
		// Each provider is registered separately so a failure in one still registers the other.
		try {
			// Zero time and distance deliver every update.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
		} catch(Exception ex) {}
		try {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
		} catch(Exception ex) {}
	}

	public abstract class LocationFixTask extends AsyncTask<Object, Object, Object> {
		private LocationTracker tracker;
		
		public LocationFixTask() {
			super();
			this.tracker = LocationTracker.this;
		}
		
		@Override
		protected final void onProgressUpdate(Object... aMessage) {
		}
		
		/**
		 * Returns 1 on timeout, 0 once an accurate fix exists.
		 */
		private Integer waitForFix() {
			int times = 0;
			int result = 0;
			
			while(!(tracker.latitude != 1000 && tracker.accuracy < PrintConfig.MAX_ACCURACY)) {
				// Sleeps 1 second per pass; times runs 0 to 20, so the timeout is about 21
				// seconds.
				if(times > 20) {
					// abort and return
					result = 1;
					break;
				}

				try { Thread.sleep(1000); } catch(InterruptedException ie) {}
				times++;
			}
			
			return Integer.valueOf(result);
		}
		
		@Override
		protected final Object doInBackground(Object... params) {
			return waitForFix();
		}
		
		@Override
		protected final void onPostExecute(final Object result) {
			// Timing out without a fix locks the tracker, so later updates are ignored, and
			// reports null.
			if(((Integer)result).intValue() == 1 && !tracker.hasFix){ 
				tracker.locked = true;
				tracker.callback.onLocation(null);
			}
		}
	}
	
	/**
	 * Returns false, starting nothing, when both providers are disabled right now.
	 */
	public final boolean startLocating() {
		locked = false;
		hasFix = false; // new request
		gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		
		if(gpsEnabled || networkEnabled) {
			fixTask = new LocationFixStarter(this);
			fixTask.execute();
			return true;
		}
		
		return false;
	}

	@Override
	public final void onLocationChanged(final Location location) {
		if (locked == true || location == null) {
			return;
		}

		// Accuracy is stored before the check, so rejected readings still overwrite it.
		accuracy = location.getAccuracy();
		if(!(accuracy < PrintConfig.MAX_ACCURACY))
			return;
		
		// Latitude and longitude change only for readings within MAX_ACCURACY.
		hasFix = true;
		latitude = location.getLatitude();
		longitude = location.getLongitude();

		long timestamp = location.getTime();
		
		// GPS times get one hour added in time zones that use daylight saving time
		if(TimeZone.getDefault().useDaylightTime() && 
			location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
			// 1000*60*60 = 3,600,000 ms.
			timestamp += 1000*60*60; // add one hour
		}
		
		fixTime = timestamp;
		
		// One-shot: updates stop after the first accepted fix.
		if(listener != null) {
			locationManager.removeUpdates(listener);
		}

		if(callback != null) {
			callback.onLocation(location);
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
		// not interested
	}

	@Override
	public final void onProviderEnabled(String provider) {
		// not interested
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		// not interested
	}
	
	public LocationTracker listener; 
}
