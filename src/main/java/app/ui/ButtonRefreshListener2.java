package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Forwards a click to PaymentActivity.printPayment on the held host.
 */
final class ButtonRefreshListener2 implements GLButton.GLClickListener {

    private PaymentActivity host;

    ButtonRefreshListener2(PaymentActivity host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        PaymentActivity.printPayment(this.host);
    }
}
