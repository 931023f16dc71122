/*
 * Positive answer to the confirmation asked without opening the map. It re-applies the latitude
 * and longitude to the lookup grid with status "1", while the negative answer uses "-1".
 */
package app.ui;

import android.content.DialogInterface;

final class LocationConfirmYes implements DialogInterface.OnClickListener {
    private LocationConfirmClick owner;
    private final double latitude;
    private final double longitude;
    private final LookupActivity activity;

    LocationConfirmYes(LocationConfirmClick owner, double latitude, double longitude, LookupActivity activity) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        SettingsLoader.applyLocation(this.latitude, this.longitude, this.activity.grid, "1");
    }
}
