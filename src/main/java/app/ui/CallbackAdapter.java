package app.ui;

/**
 * Обратно извикване, което затваря формата.
 */
final class CallbackAdapter implements PrintConfig.Action {
	private EntryFormActivity owner;
	/**
	 * Присвоява свързаната формата.
	 * @param owner формата, която се затваря при извикване.
	 */
	CallbackAdapter(final EntryFormActivity owner) {
		this.owner = owner;
	}
	/**
	 * Затваря владеещата формата.
	 */
	@Override
	public final void run() {
		// Every invocation of the action closes the owner form through closeForm.
		owner.closeForm();
	}
}
