/*
 * Dialog button handler that clears the activity's savedFocus and focusNext, then finishes it;
 * onCreate attaches it to its failure dialog.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
    private SplashActivity activity;

    DialogCloseListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.savedFocus = null;
        this.activity.focusNext = false;
        this.activity.finish();
    }
}
