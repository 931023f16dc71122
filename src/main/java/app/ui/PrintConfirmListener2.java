package app.ui;

import android.content.DialogInterface;

final class PrintConfirmListener2 implements DialogInterface.OnClickListener {

    final EntryFormActivity host;

    PrintConfirmListener2(EntryFormActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs first in both branches. After it comes either the print prompt or a direct
        // syncAndClose call.
        EntryFormActivity.finishDocument(this.host);
        if (PrintConfig.askPrint) {
            // The prompt is built on the context of the next button.
            new MessageDialog(this.host.nextButton.getContext(), "Внимание!", "Искате ли да разпечатате документа?", "YESNO", new PrintYesListener(this), new ConfirmDialogListener2(this));
        } else {
            EntryFormActivity.syncAndClose(this.host);
        }
    }
}
