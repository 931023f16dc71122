package app.ui;

import android.content.DialogInterface;

/**
 * Yes answer of the print prompt. It calls access$1100 on the listener's host.
 */
final class PrintYesListener implements DialogInterface.OnClickListener {

    private PrintConfirmListener2 parent;

    PrintYesListener(PrintConfirmListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        EntryFormActivity.access$1100(this.parent.host);
    }
}
