/*
 * Dialog button handler that resets savedFocus and focusNext before finishing the activity;
 * startInit attaches it when preloading cannot start.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    private SplashActivity activity;

    DialogDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.savedFocus = null;
        this.activity.focusNext = false;
        this.activity.finish();
    }
}
