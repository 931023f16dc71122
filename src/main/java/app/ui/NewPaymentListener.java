package app.ui;

import android.content.DialogInterface;

/** Yes to the question after a payment is done: the form starts over, as the order form does. */
final class NewPaymentListener implements DialogInterface.OnClickListener {

    private PaymentActivity owner;

    NewPaymentListener(PaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.setMode(BaseFormActivity.RecordMode.Normal, BaseFormActivity.Back.Normal, "");
    }
}
