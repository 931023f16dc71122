package app.ui;

import android.content.DialogInterface;

/**
 * Tries the file viewer first and falls back to a message dialog.
 */
final class UpdateErrorDialogListener implements DialogInterface.OnClickListener {
	private SyncDialog.SyncTask callback;
	
	UpdateErrorDialogListener(SyncDialog.SyncTask callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The message appears only when launchFileViewer returns false.
		if(!SettingsLoader.launchFileViewer((FormActivity3)callback.owner.statusLabel.getContext())) {
			new MessageDialog(callback.owner.statusLabel.getContext(), "Възникна грешка при обновяване!", "Моля, опитайте да обновите програмата през www.software.example!", "OK", null, null);
		}
	}
}
