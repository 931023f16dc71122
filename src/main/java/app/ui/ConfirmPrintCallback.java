/*
 * Dialog listener that records that the keyboard warning was shown and then resets the session.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmPrintCallback implements DialogInterface.OnClickListener {
    private FormActivity3 activity;

    ConfirmPrintCallback(FormActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The flag is set before the reset, so it is already true by the time resetSession runs.
        PrintConfig.keyboardWarningShown = true;
        FormActivity3.resetSession();
    }
}
