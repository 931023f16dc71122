package app.ui;

/**
 * Dialog callback that only runs the next task, with both flags false.
 */
final class PrintDialogCallback implements DokumentTask.DialogListener {
	private PrinterStatusActivity owner;

	PrintDialogCallback(PrinterStatusActivity activity) {
		owner = activity;
	}

	@Override
	public final void onConfirm(FormActivity3 form, DokumentTask nextTask) {
		nextTask.run(false, false);
	}
}
