package app.ui;

final class EmptyActionListener implements DokumentTask.DialogListener {
	private PrintActivity host;

	EmptyActionListener(PrintActivity activity) {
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
