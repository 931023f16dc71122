/*
 * Click handler for a PaymentActivity button that either closes the form or starts confirmation,
 * depending on the activity's back mode.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ConfirmButtonListener2 implements GLButton.GLClickListener {

    private PaymentActivity activity = null;

    ConfirmButtonListener2(PaymentActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick() {
        // In EXIT back mode the form is closed with finishForm(false) and the return skips confirm
        // entirely.
        if (this.activity.backMode.equals(BaseFormActivity.Back.EXIT)) {
            this.activity.finishForm(false);
            return;
        }
        // confirm is skipped while isProcessing is set.
        if (!this.activity.isProcessing) {
            this.activity.confirm();
        }
    }
}
