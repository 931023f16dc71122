package app.ui;

/**
 * Only dismisses the owning dialog with false; no new task starts.
 */
final class RefreshCallbackListener implements PrintConfig.Action {
	private SyncDialog.SyncTask callback;
	
	RefreshCallbackListener(SyncDialog.SyncTask callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		callback.owner.dismissWith(false);
	}
}
