/*
 * Handler of the coordinate question asked after the map opens. It re-applies the stored latitude
 * and longitude to the lookup grid with status "-1", while the matching yes handler passes "1".
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmMapNoClick implements DialogInterface.OnClickListener {
    private MapOpenDialogClick owner;
    private final double latitude;
    private final double longitude;
    private final LookupActivity activity;

    ConfirmMapNoClick(MapOpenDialogClick owner, double latitude, double longitude, LookupActivity activity) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        SettingsLoader.applyLocation(this.latitude, this.longitude, this.activity.grid, "-1");
    }
}
