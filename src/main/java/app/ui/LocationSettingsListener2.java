/*
 * Dialog button handler that clears the static FormActivity3.instance and opens the system
 * location source settings screen from the context of the submit activity's run button.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsListener2 implements DialogInterface.OnClickListener {
    private SubmitActivity owner;

    LocationSettingsListener2(SubmitActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The run button's context must be a FormActivity3 for this cast to succeed.
        FormActivity3 context = (FormActivity3) owner.runButton.getContext();
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        FormActivity3.instance = null;
        context.startActivity(intent);
    }
}
