package app.ui;

final class PrinterInfoErrorHandler implements DokumentTask.DialogListener {

	private PrintActivity owner;

	PrinterInfoErrorHandler(PrintActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(FormActivity3 activity, DokumentTask task) {
		// Copies the sumText kept on the activity into its input box.
		this.owner.inputBox.setValue(this.owner.sumText);
	}
}
