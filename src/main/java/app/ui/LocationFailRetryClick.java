/*
 * Handler offered after a failed positioning attempt. It restarts positioning through
 * SettingsLoader.startLocating, using the same lookup activity and form context.
 */
package app.ui;

import android.content.DialogInterface;

final class LocationFailRetryClick implements DialogInterface.OnClickListener {
    private LocationResultListener owner;
    private final LookupActivity activity;
    private final FormActivity3 context;

    LocationFailRetryClick(LocationResultListener owner, LookupActivity activity, FormActivity3 context) {
        this.owner = owner;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        SettingsLoader.startLocating(this.activity, this.context);
    }
}
