package app.ui;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    private DocumentEditActivity3 owner;

    ConfirmDialogClickListener(DocumentEditActivity3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Whichever button was pressed, access$1200 runs on the owner only if access$1400 returns
        // true.
        if (DocumentEditActivity3.access$1400(this.owner)) {
            DocumentEditActivity3.access$1200(this.owner);
        }
    }
}
