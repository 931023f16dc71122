/*
 * Dialog button handler that opens the map through SettingsLoader.openMap, using the stored
 * activity and the context of the GpsOverwriteMenuItem's page.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmMapDialogClick implements DialogInterface.OnClickListener {

    private GpsOverwriteMenuItem parent;
    private final GridActivity activity;

    ConfirmMapDialogClick(final GpsOverwriteMenuItem parent, final GridActivity activity) {
        super();
        this.parent = parent;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // The button index i is ignored, so any button wired to this listener opens the map.
        SettingsLoader.openMap(this.activity, this.parent.page.context);
    }
}
