/*
 * Dialog button listener that calls save on the owning PaymentActivity with the flag fixed at
 * construction, whatever button id arrives.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {

    private PaymentActivity owner;
    private final boolean flag;

    DismissClickListener2(PaymentActivity owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        this.owner.save(this.flag);
    }
}
