package app.ui;

import android.content.DialogInterface;

/**
 * The payment kind chosen for an order saved without one (OrderEditActivity.saveOrder): its bibpay_c
 * goes into the description box and the save starts again.
 */
final class ChoiceSelectListener
implements DialogInterface.OnClickListener {
    private OrderEditActivity owner;

    ChoiceSelectListener(OrderEditActivity orderEditActivity) {
        this.owner = orderEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.owner.descriptionBox.setValue(this.owner.descriptionBox.helpLink.rows.get(n).get("bibpay_c"));
        this.owner.saveOrder();
    }
}
