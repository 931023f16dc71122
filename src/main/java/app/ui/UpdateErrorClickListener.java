/*
 * Button handler that tries to open a file viewer from the dialog's FormActivity3 context. When
 * SettingsLoader.launchFileViewer returns false, it shows an OK-only message saying the update
 * failed and should be done through the vendor's site.
 */
package app.ui;

import android.content.DialogInterface;

final class UpdateErrorClickListener implements DialogInterface.OnClickListener {
    private SyncDialog2.SyncTask helper;

    UpdateErrorClickListener(SyncDialog2.SyncTask helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dlg, int whick) {
        // The message label's context is cast to FormActivity3, so the dialog must be hosted by
        // one.
        if (!SettingsLoader.launchFileViewer((FormActivity3) this.helper.owner.messageLabel.getContext())) {
            new MessageDialog(this.helper.owner.messageLabel.getContext(),
                    "Възникна грешка при обновяване!",
                    "Моля, опитайте да обновите програмата през www.appvendor.example!",
                    "OK", null, null);
        }
    }
}
