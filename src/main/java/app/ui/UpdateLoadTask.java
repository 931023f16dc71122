package app.ui;

/**
 * Sync task bound to the given dialog as its enclosing instance.
 */
final class UpdateLoadTask extends SyncDialog.SyncTask {
	private UpdateCallbackListener parent;
	
	UpdateLoadTask(UpdateCallbackListener parent, SyncDialog dialog) {
		// SyncTask is an inner class of SyncDialog.
		dialog.super();
		this.parent = parent;
	}
}
