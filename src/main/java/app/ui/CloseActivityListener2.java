package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/** The payment screen's delete button: asks before the document is shown again as saved. */
final class CloseActivityListener2 implements GLButton.GLClickListener {

    private PaymentActivity owner;

    CloseActivityListener2(PaymentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        PaymentActivity.confirmExit(this.owner);
    }
}
