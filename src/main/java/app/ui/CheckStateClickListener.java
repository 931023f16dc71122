package app.ui;

import android.content.DialogInterface;

/**
 * Ignores which button was pressed and always calls selectStateCombo on the owner.
 */
final class CheckStateClickListener implements DialogInterface.OnClickListener
{
    private DocumentEditActivity owner;

    CheckStateClickListener(DocumentEditActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DocumentEditActivity.selectStateCombo(this.owner);
    }
}
