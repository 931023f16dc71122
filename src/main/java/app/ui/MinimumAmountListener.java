package app.ui;

import android.content.DialogInterface;

/**
 * The yes of the warning that the order's quantity is under its minimum (MinimumPolicy.Warn): the
 * order is saved anyway.
 */
final class MinimumAmountListener
implements DialogInterface.OnClickListener {
    private OrderEditActivity owner;

    MinimumAmountListener(OrderEditActivity orderEditActivity) {
        this.owner = orderEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.owner.saveOrder();
    }
}
