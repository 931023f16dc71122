/*
 * Handles the confirming click of a dialog by starting location lookup for the LookupActivity,
 * with the parent form reached through the menu listener's own LookupActivity.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmDialogListener3 implements DialogInterface.OnClickListener {

    ConfirmDialogListener3(final GpsMenuItemListener parent, final LookupActivity context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsLoader.startLocating(context, parent.parent.parentForm);
    }

    private GpsMenuItemListener parent = null;

    private final LookupActivity context;

}
