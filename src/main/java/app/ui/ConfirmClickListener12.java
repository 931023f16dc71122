/*
 * Dialog button handler that passes the message it was built with to the owner's listener through
 * onConfirm, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener12 implements DialogInterface.OnClickListener
{
    private final String message;
    private ConfirmDialogOwner owner;

    ConfirmClickListener12(ConfirmDialogOwner dialogOwner, String message)
    {
        super();

        this.owner = dialogOwner;
        this.message = message;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.listener.onConfirm(this.message);
    }
}
