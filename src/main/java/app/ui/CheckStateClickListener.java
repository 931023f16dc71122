package app.ui;

import android.content.DialogInterface;

/**
 * Ignores which button was pressed and always saves the owner's line.
 */
final class CheckStateClickListener implements DialogInterface.OnClickListener
{
    private DocumentEditActivity owner;

    CheckStateClickListener(DocumentEditActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.saveDocument();
    }
}
