package app.ui;

/**
 * Слуша завършването на задачата.
 */
final class ResultListener2 implements DokumentTask.DialogListener {
	private PrintActivity owner;
	/**
	 * Присвоява владелец.
	 * @param owner формата владелец.
	 */
	ResultListener2(PrintActivity owner) {
		this.owner = owner;
	}
	/**
	 * Запазва стойността, получена от задачата.
	 * @param form формата.
	 * @param result задачата.
	 */
	@Override
	public final void onConfirm(FormActivity3 form, final DokumentTask result) {
		// This only stores the resolved value in sumText. ApplyResultListener is what copies
		// sumText into inputBox.
		owner.sumText = owner.resolveValue(result);
	}
}
