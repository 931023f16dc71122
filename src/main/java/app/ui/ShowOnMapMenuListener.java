/*
 * Opens a maps search for the host grid's current row through a view intent. Coordinates are used
 * when gps_lat and gps_lon exist in the table metadata and have row values; otherwise the search
 * text is the row value under the given key, prefixed by bibcity_n when that column exists and is
 * filled.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

final class ShowOnMapMenuListener implements MenuItem.OnMenuItemClickListener {
    private final String key;
    private LookupActivity host;
    private final LookupActivity activityHost;

    ShowOnMapMenuListener(LookupActivity owner, String key, LookupActivity activityHost) {
        this.host = owner;
        this.key = key;
        this.activityHost = activityHost;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        String criteria = "";
        // Example: key value 'Main St 5' with city 'Paris' gives 'Paris,Main St 5'; coordinates
        // give 'loc:48.85,2.35'.
        if((this.host.grid.table.meta.get("gps_lat") == null) || (this.host.grid.table.navigator.currentRow().get("gps_lat") == null) || (this.host.grid.table.meta.get("gps_lon") == null) || (this.host.grid.table.navigator.currentRow().get("gps_lon") == null)) {
            if(this.host.grid.table.navigator.currentRow().get(this.key) != null) {
                criteria = this.host.grid.table.navigator.currentRow().get(this.key).toString();
            }
            if((this.host.grid.table.meta.get("bibcity_n") != null) && (this.host.grid.table.navigator.currentRow().get("bibcity_n") != null)) {
                criteria = this.host.grid.table.navigator.currentRow().get("bibcity_n").toString() + "," + criteria;
            }
        }
        else {
            criteria = "loc:" + this.host.grid.table.navigator.currentRow().get("gps_lat").toString() + "," + this.host.grid.table.navigator.currentRow().get("gps_lon").toString();
        }

        // With no coordinates, key value or city the criteria stays empty and nothing is launched.
        if(!criteria.isEmpty()) {
            String uri = "http://maps.google.co.in/maps?q=" + criteria;
            // A failure to start the activity, such as no app handling the intent, is reported
            // rather than thrown.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                this.activityHost.startActivity(intent);
            }
            catch(Exception ex) {
                SettingsLoader.reportError(ex, "GLHelpFormShowOnMap", null);
            }
        }
        // Returning false leaves the menu item click unconsumed.
        return false;
    }
}
