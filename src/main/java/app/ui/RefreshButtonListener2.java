/*
 * Button handler that asks the owning PaymentActivity to refresh.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class RefreshButtonListener2 implements GLButton.GLClickListener {

    private PaymentActivity activity = null;

    RefreshButtonListener2(PaymentActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick() {
        // The flag passed as true is interpreted inside PaymentActivity.refresh.
        this.activity.refresh(true);
    }
}
