package app.ui;

/**
 * Forwards sync messages to the parent's task as status updates.
 */
final class DialogMessageListener implements PrintConfig.MessageListener {
	private SyncDialog2 parent;

	DialogMessageListener(SyncDialog2 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onMessage(final String... aMessage) {
		// parent.task must be set before any message arrives.
		parent.task.publishMessages(aMessage);
	}
}
