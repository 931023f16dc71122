package app.ui;

/**
 * Dialog callback that only runs the next task, with both flags false.
 */
final class BackgroundJob implements DokumentTask.DialogListener {
	private PrinterStatusActivity owner;

	BackgroundJob(PrinterStatusActivity activity) {
		owner = activity;
	}

	@Override
	public final void onConfirm(FormActivity3 form, DokumentTask nextTask) {
		nextTask.run(false, false);
	}
}
