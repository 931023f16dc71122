/*
 * Second handler of the question "view the map first?" asked after a successful fix. It skips the
 * map and asks directly whether to confirm the coordinates: yes applies them with status "1" and
 * no with "-1".
 */
package app.ui;

import android.content.DialogInterface;

final class LocationConfirmClick implements DialogInterface.OnClickListener {
    private LocationResultListener owner;
    private final LookupActivity activity;
    private final double latitude;
    private final double longitude;

    LocationConfirmClick(LocationResultListener owner, LookupActivity activity, double latitude, double longitude) {
        this.owner = owner;
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        // The question is built on the grid's context so it appears over the lookup activity. Both
        // answers carry the same coordinates.
        new MessageDialog(this.activity.grid.getContext(),
                "Внимание!",
                "Ще потвърдите ли координатите?",
                "YESNO", new LocationConfirmYes(this, this.latitude, this.longitude, this.activity),
                new LocationConfirmNo(this, this.latitude, this.longitude, this.activity));
    }
}
