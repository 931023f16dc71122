package app.ui;

import android.content.DialogInterface;

/**
 * Opens an automatic sync dialog that triggers an update load when it finishes.
 */
final class UpdateCheckListener implements DialogInterface.OnClickListener {
	SyncDialog.SyncTask callback;
	

	UpdateCheckListener(SyncDialog.SyncTask callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The status label's context must be a FormActivity3.
		new SyncDialog2((FormActivity3)callback.owner.statusLabel.getContext(), PrintConfig.AutoMode.Auto, new UpdateCallbackListener(this), null);
	}
}
