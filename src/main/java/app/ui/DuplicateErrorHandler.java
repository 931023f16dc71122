package app.ui;

/**
 * Нанася получената стойност в полето.
 */
final class DuplicateErrorHandler implements DokumentTask.DialogListener {
	private PrintActivity owner;
	/**
	 * Присвоява владелец.
	 * @param owner формата владелец.
	 */
	DuplicateErrorHandler(PrintActivity owner) {
		this.owner = owner;
	}
	/**
	 * Нанася запазената стойност в полето.
	 */
	@Override
	public final void onConfirm(final FormActivity3 form, final DokumentTask result) {
		// This applies sumText as it stands at completion, not a value read from the task.
		owner.inputBox.setValue(owner.sumText);
	}
}
