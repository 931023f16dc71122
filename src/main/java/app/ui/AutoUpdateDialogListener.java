package app.ui;

import android.content.DialogInterface;

/**
 * Dismisses the owner only in automatic or one-time sync modes.
 */
final class AutoUpdateDialogListener implements DialogInterface.OnClickListener {
	private SyncDialog.SyncTask callback;
	
	AutoUpdateDialogListener(SyncDialog.SyncTask callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// dismiss
		if(callback.owner.mode.equals(PrintConfig.AutoMode.Auto) ||
				callback.owner.mode.equals(PrintConfig.AutoMode.AutoFullTransfer) ||
				callback.owner.mode.equals(PrintConfig.AutoMode.Once)) {
			// In every other mode the dialog stays open.
			callback.owner.dismissWith(false);
		}
	}
}
