/*
 * Dialog button handler that saves the rows of its owning edit screen, whichever dialog button
 * triggered it.
 */
package app.ui;

import android.content.DialogInterface;

final class DismissClickListener5 implements DialogInterface.OnClickListener {
    private DokStrEditActivity owner;

    DismissClickListener5(DokStrEditActivity owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.saveRows();
    }
}
