package app.ui;

final class PrinterInfoTask implements DokumentTask.DialogListener {
	private PrintActivity owner;

	PrinterInfoTask(PrintActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(FormActivity3 activity, DokumentTask task) {
		// Both byte commands go out in this order before sumText is filled from the task.
		task.send((byte) 2, new byte[]{27, 117, 17}, true);
		task.send((byte) 2, new byte[]{27, 94}, true);
		this.owner.sumText = PrintActivity.buildPrinterInfoText(this.owner, task);
	}
}
