/*
 * DokumentTask callback that starts the task for the record key captured at confirmation, with
 * fixed flags and -1.
 */
package app.ui;

final class PrintDocumentCallback implements DokumentTask.DialogListener {

	private final String recordKey;
	private ConfirmSendListener owner;

	PrintDocumentCallback(ConfirmSendListener owner, String recordKey) {
		
		this.owner = owner;
		this.recordKey = recordKey;
	}

	@Override
	public final void onConfirm(FormActivity3 activity, DokumentTask confirm) {

		confirm.start(recordKey, false, false, true, null, false, "",
				-1, null, null);
	}
}
