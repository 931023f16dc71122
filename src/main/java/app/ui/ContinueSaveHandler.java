package app.ui;

import android.content.DialogInterface;

/**
 * Saves the line of the owner after a zero price was confirmed, whichever dialog button was pressed.
 */
final class ContinueSaveHandler
implements DialogInterface.OnClickListener {
    private DokStrEditActivity owner;

    ContinueSaveHandler(DokStrEditActivity dokStrEditActivity) {
        this.owner = dokStrEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.owner.save();
    }
}
