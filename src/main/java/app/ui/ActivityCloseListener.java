/*
 * Dialog button listener that resets the shared FormActivity3 session through its static method,
 * whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class ActivityCloseListener implements DialogInterface.OnClickListener {
    private FormActivity3 activity;

    ActivityCloseListener(FormActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        FormActivity3.resetSession();
    }
}
