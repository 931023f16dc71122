package app.ui;

import android.content.DialogInterface;

final class DismissListener
implements DialogInterface.OnClickListener {
    private PaymentActivity owner;

    DismissListener(PaymentActivity paymentActivity) {
        this.owner = paymentActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // Closes the payment screen with no result data, whichever dialog button was pressed.
        FormActivity3 activity = this.owner;
        activity.resultData = null;
        activity.hasResult = false;
        activity.finish();
    }
}
