package app.ui;

/**
 * Replaces the owner's syncTask with a new ReloadTask and starts it.
 */
final class ReloadCallbackListener implements PrintConfig.Action {
	private SyncDialog.SyncTask callback;
	
	ReloadCallbackListener(SyncDialog.SyncTask callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		callback.owner.syncTask = new ReloadTask(this, callback.owner);
		callback.owner.syncTask.execute(false);
	}
}
