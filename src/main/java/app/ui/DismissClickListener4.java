/*
 * On any dialog button, saves the order being edited through saveOrder.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener4 implements
        DialogInterface.OnClickListener {
    private OrderEditActivity activity;

    DismissClickListener4(OrderEditActivity orderEditActivity) {
        this.activity = orderEditActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
            int paramInt) {
        this.activity.saveOrder();
    }
}
