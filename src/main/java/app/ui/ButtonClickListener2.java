/*
 * Handles the button click on the order form. When buttonState is CANCEL it applies the payment
 * unchecked; otherwise it offers printing, and only while loaded is false.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonClickListener2 implements
        GLButton.GLClickListener {
    private OrderEditActivity activity;

    ButtonClickListener2(OrderEditActivity orderEditActivity) {
        this.activity = orderEditActivity;
    }

    @Override
    public final void onClick() {
        if (activity.buttonState.equals(BaseFormActivity.Back.CANCEL)) {
            OrderEditActivity.applyPaymentUnchecked(activity);
        } else {
            if (!activity.loaded)
              OrderEditActivity.offerPrint(this.activity);
        }
    }
}
