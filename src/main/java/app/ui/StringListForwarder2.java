package app.ui;

final class StringListForwarder2 implements PrintConfig.MessageListener {
	private SyncClickListener owner;

	StringListForwarder2(SyncClickListener listener) {
		super();
		owner = listener;
	}

	/**
	 * Hands the varargs array as is to the owner's sync task (dataSource).
	 */
	public final void onMessage(String... strings) {
		owner.owner.dataSource.publishStatus(strings);
	}
}
