package app.ui;

final class StringListForwarder2 implements PrintConfig.MessageListener {
	private SyncClickListener owner;

	StringListForwarder2(SyncClickListener listener) {
		super();
		owner = listener;
	}

	/**
	 * Hands the varargs array as is to owner.owner.messageListener.
	 */
	public final void onMessage(String... strings) {
		owner.owner.messageListener.onStrings(strings);
	}
}
