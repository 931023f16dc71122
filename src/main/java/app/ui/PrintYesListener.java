package app.ui;

import android.content.DialogInterface;

/**
 * Yes answer of the print prompt. It calls printAndClose on the listener's host.
 */
final class PrintYesListener implements DialogInterface.OnClickListener {

    private PrintConfirmListener2 parent;

    PrintYesListener(PrintConfirmListener2 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        EntryFormActivity.printAndClose(this.parent.host);
    }
}
