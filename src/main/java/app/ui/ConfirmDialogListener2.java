package app.ui;

import android.content.DialogInterface;

/**
 * Any button of this dialog calls syncAndClose on holder.host; the button index i is ignored.
 */
final class ConfirmDialogListener2
    implements android.content.DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        EntryFormActivity.syncAndClose(holder.host);
    }

    ConfirmDialogListener2(PrintConfirmListener2 printconfirmlistener2)
    {
        holder = printconfirmlistener2;
    }

    private PrintConfirmListener2 holder;
}
