/*
 * Menu-item handler that opens the map for setting a partner's coordinates. When the current row
 * already has a gps_lat value, it asks for confirmation first.
 */
package app.ui;

import android.view.MenuItem;

final class GpsOverwriteMenuItem implements MenuItem.OnMenuItemClickListener {

    /**
     * Package-visible so that ConfirmMapDialogClick can reach page.context.
     */
    GridActivity page;
    private final GridActivity activity;

    GpsOverwriteMenuItem(final GridActivity page, final GridActivity activity) {
        super();
        this.page = page;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        if (this.page.state.table.navigator.getCurrentRow().get("gps_lat") != null) {
            // The warning asks, in Bulgarian, whether to redo the coordinates already set for this
            // partner; ConfirmMapDialogClick opens the map when this is confirmed.
            new MessageDialog(this.activity, "Внимание!", "Вече са зададени координати за този партньор! Да се направи ли отново?", "YESNO", new ConfirmMapDialogClick(this, this.activity), null);
        } else {
            SettingsLoader.openMap(this.activity, this.page.context);
        }
        return false;
    }
}
