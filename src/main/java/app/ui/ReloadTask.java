package app.ui;

/**
 * Sync task bound to the given dialog as its enclosing instance.
 */
final class ReloadTask extends SyncDialog.SyncTask {
	private ReloadCallbackListener parent;
	
	ReloadTask(ReloadCallbackListener parent, SyncDialog dialog) {
		// SyncTask is an inner class of SyncDialog.
		dialog.super();
		this.parent = parent;
	}
}
