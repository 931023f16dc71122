package app.ui;

import android.content.DialogInterface;

/**
 * On the payment screen it closes that screen; on the sync screen's download it exits the application.
 */
final class DismissListener
implements DialogInterface.OnClickListener {
    private PaymentActivity owner;
    private ButtonScreen.DownloadTask task;

    DismissListener(PaymentActivity paymentActivity) {
        this.owner = paymentActivity;
    }

    DismissListener(ButtonScreen.DownloadTask owner) {
        this.task = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        if (this.task != null) {
            // Ignores which button was pressed and exits the whole app, not just this activity.
            SettingsLoader.exitApp();
            return;
        }
        // Closes the payment screen with no result data, whichever dialog button was pressed.
        FormActivity3 activity = this.owner;
        activity.savedFocus = null;
        activity.focusNext = false;
        activity.finish();
    }
}
