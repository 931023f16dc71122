package app.ui;

/**
 * Delegates to the static SyncDialog2.beginSync with the owning dialog.
 */
final class ResumeListener implements PrintConfig.Action {
	private SyncDialog2 parent;
	
	ResumeListener(SyncDialog2 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		SyncDialog2.beginSync(parent);
	}
}
