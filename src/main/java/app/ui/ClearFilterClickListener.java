/*
 * Dialog button handler that clears the filter on the owning listener's document info by setting
 * it to null, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class ClearFilterClickListener implements DialogInterface.OnClickListener {
    private CancelDocumentListener target;

    ClearFilterClickListener(CancelDocumentListener owner) {
        this.target = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.target.docInfo.setFilter((String) null);
    }
}
