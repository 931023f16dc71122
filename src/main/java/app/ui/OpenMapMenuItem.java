/*
 * Menu-item handler that opens a maps web URL in a VIEW intent for the current grid row. It builds
 * the query from gps_lat and gps_lon when the table has both fields and the row has both values.
 * Otherwise it uses the configured text field, prefixed by bibcity_n when that is present.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

final class OpenMapMenuItem implements MenuItem.OnMenuItemClickListener {

    private GridActivity page;
    /**
     * Name of the row column used as the address when coordinates are missing.
     */
    private final String field;
    private final GridActivity activity;

    OpenMapMenuItem(final GridActivity page, final String field, final GridActivity activity) {
        super();
        this.page = page;
        this.field = field;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        String query = "";
        // Coordinates are used only if both columns exist in table.fields and both hold non-null
        // values on the current row; any failed check falls back to the address text.
        if ((this.page.state.table.fields.get("gps_lat") == null) || (this.page.state.table.navigator.getCurrentRow().get("gps_lat") == null) || (this.page.state.table.fields.get("gps_lon") == null) || (this.page.state.table.navigator.getCurrentRow().get("gps_lon") == null)) {
            if (this.page.state.table.navigator.getCurrentRow().get(this.field) != null) {
                query = this.page.state.table.navigator.getCurrentRow().get(this.field).toString();
            }
            if ((this.page.state.table.fields.get("bibcity_n") != null) && (this.page.state.table.navigator.getCurrentRow().get("bibcity_n") != null)) {
                // With city Varna and field value Main 5, the query becomes "Varna,Main 5"; with
                // no field value it becomes "Varna,".
                query = new StringBuilder(String.valueOf(this.page.state.table.navigator.getCurrentRow().get("bibcity_n").toString())).append(",").append(query).toString();
            }
        } else {
            // For lat 42.69 and lon 23.32, the query is "loc:42.69,23.32".
            query = "loc:" + this.page.state.table.navigator.getCurrentRow().get("gps_lat").toString() + "," + this.page.state.table.navigator.getCurrentRow().get("gps_lon").toString();
        }
        // An empty query, meaning no coordinates, no field value and no city, opens nothing.
        if (!query.isEmpty()) {
            // The query is appended as it is, without URL encoding.
            String uri = "http://maps.google.co.in/maps?q=" + query;
            try {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
            } catch (Exception exception) {
                // A failure to start the viewer, such as no app handling the URL, is reported
                // through SettingsLoader.reportError and is not thrown.
                SettingsLoader.reportError(exception, "GLHelpbibpartShowOnMap", null);
            }
        }
        return false;
    }
}
