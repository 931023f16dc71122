package app.ui;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private DocumentEditActivity3 owner;

    ConfirmDialogClickListener(DocumentEditActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Whichever button was pressed, handleExit runs on the owner only if finalizeDocument
        // returns true.
        if (DocumentEditActivity3.finalizeDocument(this.owner)) {
            DocumentEditActivity3.handleExit(this.owner);
        }
    }
}
