/*
 * Dialog click handler that calls SettingsLoader.exitApp() when the dialog is clicked.
 */
package app.ui;

import android.content.DialogInterface;

final class CommitConfirmClickListener implements DialogInterface.OnClickListener {

    private StockEntryActivity2 activity = null;

    CommitConfirmClickListener(StockEntryActivity2 activity) {
        super();
        this.activity = activity;
    }

    /**
     * The which argument is ignored, so every dialog button leads to the same exit call.
     */
    public final void onClick(DialogInterface dialog, int which) {
        SettingsLoader.exitApp();
    }
}
