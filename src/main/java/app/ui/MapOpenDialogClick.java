/*
 * Opens the coordinates in an external map viewer with an ACTION_VIEW intent, then asks whether to
 * confirm them. Yes applies them with status "1" and no with "-1".
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MapOpenDialogClick implements DialogInterface.OnClickListener {
    private LocationResultListener owner;
    private final double latitude;
    private final double longitude;
    private final LookupActivity activity;

    MapOpenDialogClick(LocationResultListener owner, double latitude, double longitude, LookupActivity activity) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // String.valueOf keeps the doubles' full text, so latitude 42.5 and longitude 23.25 end
        // the query with "42.5,23.25".
        String uri = "http://maps.google.co.in/maps?q=loc:" + String.valueOf(this.latitude) +
                "," + String.valueOf(this.longitude);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            this.activity.startActivity(intent);
            // The confirmation is asked only if startActivity did not throw. When no app handles
            // the intent, the exception skips straight to the catch block.
            new MessageDialog(this.activity.grid.getContext(),
                    "Внимание!",
                    "Ще потвърдите ли координатите?",
                    "YESNO", new ConfirmMapYesClick(this, this.latitude, this.longitude, this.activity),
                    new ConfirmMapNoClick(this, this.latitude, this.longitude, this.activity));
        } catch (Exception ex) {
            // On failure the error is reported and nothing is re-applied, so the grid keeps the
            // status "0" written when the fix arrived.
            SettingsLoader.reportError(ex, "GLHelpbibpartCheckOnMap", null);
        }
    }
}
