package app.ui;

/** Prints the invoice issued by InvoiceConfirmListener, by the key that issuing gave. */
final class RecordSaveAction implements DokumentTask.DialogListener {

	private final String recordKey;
	private InvoiceConfirmListener owner;

	RecordSaveAction(InvoiceConfirmListener owner, String recordKey) {
		this.owner = owner;
		this.recordKey = recordKey;
	}

	@Override
	public final void onConfirm(FormActivity3 activity, DokumentTask confirm) {
		confirm.start(recordKey, false, false, true, null, false, "",
				-1, null, null);
	}
}
