package app.ui;

/**
 * Replaces the owner's syncTask with a new UpdateLoadTask and starts it.
 */
final class UpdateCallbackListener implements PrintConfig.Action {
	
	private UpdateCheckListener parent;
	
	UpdateCallbackListener(UpdateCheckListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		parent.callback.owner.syncTask = new UpdateLoadTask(this, parent.callback.owner);
		// The previous syncTask reference is overwritten.
		parent.callback.owner.syncTask.execute(false);
	}
}
