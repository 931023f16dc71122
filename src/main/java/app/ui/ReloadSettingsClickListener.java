/*
 * Button handler that first reloads settings through SettingsLoader.loadSettings, then dismisses
 * the task's owning SyncDialog with true rather than false.
 */
package app.ui;

import android.content.DialogInterface;

final class ReloadSettingsClickListener implements DialogInterface.OnClickListener {
    private SyncDialog.SyncTask task;

    ReloadSettingsClickListener(SyncDialog.SyncTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        SettingsLoader.loadSettings();
        this.task.owner.dismissWith(true);
    }
}
