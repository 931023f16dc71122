/*
 * Receives the outcome of a location request for a lookup activity and first hides its caption.
 * With a fix, it writes the coordinates to the grid with status "0", stops further updates and
 * asks whether to view the map before confirming. Without a fix, it offers a retry, or stopping
 * through LocationStopListener.
 */
package app.ui;

import android.location.Location;
import android.view.View;

final class LocationResultListener implements LocationTracker.LocationCallback {
    private final LookupActivity activity;
    private final LocationTracker locator;
    private final FormActivity3 context;

    LocationResultListener(LookupActivity activity, LocationTracker locator, FormActivity3 context) {
        this.activity = activity;
        this.locator = locator;
        this.context = context;
    }

    @Override
    public final void onLocation(Location location) {
        prn.ﺫ.ˊ(this.activity.findViewById(android.R.id.content), false, false);
        this.activity.captionLabel.setVisibility(View.GONE);
        // A fix counts only when a tracker is also present; a location that arrives with a null
        // tracker takes the failure branch.
        if (location != null && this.locator != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The coordinates are applied at once with "0". The later confirmation handlers apply
            // the same values again with "1" or "-1".
            SettingsLoader.applyLocation(latitude, longitude, this.activity.grid, "0");

            // stop receiving further location updates
            if (this.locator != null) {
                LocationTracker tracker = this.locator;
                // removeUpdates is skipped when the tracker has no listener registered.
                if (tracker.listener != null)
                    tracker.locationManager.removeUpdates(tracker.listener);
            }
            new MessageDialog(this.activity.grid.getContext(),
                "Успешно позициониране",
                "Искате ли да прегледате картата, преди да потвърдите координатите?",
                "YESNO", new MapOpenDialogClick(this, latitude, longitude, this.activity),
                new LocationConfirmClick(this, this.activity, latitude, longitude));
        } else {
            // The retry handler gets the form context so it can start locating again; the stop
            // handler gets the tracker.
            new MessageDialog(this.activity.grid.getContext(),
                    "Неуспешно позициониране",
                    "Искате ли да опитате отново?",
                    "YESNO", new LocationFailRetryClick(this, this.activity, this.context),
                    new LocationStopListener(this, this.locator));
        }
    }
}
