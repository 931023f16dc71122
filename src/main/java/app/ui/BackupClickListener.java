package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The backup button: copies the local database into the archive folder.
 */
final class BackupClickListener implements GLButton.GLClickListener {
    private ButtonScreen owner;

    BackupClickListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        SettingsLoader.backupDatabase();
    }
}
