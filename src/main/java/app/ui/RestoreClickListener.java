package app.ui;

import java.io.File;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The restore button: puts the newest copy that backupDatabase made back in place of the local
 * database, and opens it again.
 */
final class RestoreClickListener implements GLButton.GLClickListener {
    private ButtonScreen owner;

    RestoreClickListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        File[] copies = new File(PrintConfig.archiveDir).listFiles();
        File newest = null;
        if (copies != null) {
            for (File copy : copies) {
                if (copy.getName().startsWith(PrintConfig.databaseName + ".") && (newest == null || copy.getName().compareTo(newest.getName()) > 0)) {
                    newest = copy;
                }
            }
        }
        if (newest == null) {
            return;
        }
        try {
            prn.ɺ.ˊ.close();
            SettingsLoader.copyFile(newest, this.owner.getDatabasePath(PrintConfig.databaseName));
        } catch (Exception e) {
            SettingsLoader.reportError(e, "restoreDatabase", newest.getPath());
        }
        try {
            prn.ɺ.ˊ = prn.ɺ.ˋ.ˊ(PrintConfig.databaseName);
        } catch (Exception e) {
            SettingsLoader.reportError(e, "restoreDatabase", newest.getPath());
        }
    }
}
