package app.ui;

final class CashOutAmountInput implements DokumentTask.DialogListener {
	private PrintActivity host;

	CashOutAmountInput(PrintActivity activity) {
		this.host = activity;
	}

	/**
	 * Does nothing when the dialog callback fires.
	 */
	@Override
	public final void onConfirm(FormActivity3 activity,
			DokumentTask task) {
	}
}
