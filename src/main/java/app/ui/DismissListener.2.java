package app.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that exits the application.
 *
 */
final class DismissListener implements DialogInterface.OnClickListener {
    private SyncActivity2.DownloadTask owner;

    DismissListener(SyncActivity2.DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed and exits the whole app, not just this activity.
        SettingsLoader.exitApp();
    }
}
