/*
 * DokumentTask callback that starts the task for a row's fakdoksys key with its sended flag;
 * sended must be a non-null Boolean.
 */
package app.ui;

final class SendDocumentAction implements DokumentTask.DialogListener {

	private final DataRow row;
	private OpenDokDialogClick owner;

	SendDocumentAction(OpenDokDialogClick owner, DataRow row) {
		
		this.owner = owner;
		this.row = row;
	}

	@Override
	public final void onConfirm(FormActivity3 activity, DokumentTask confirm) {

		confirm.start(row.get("fakdoksys").toString(), (boolean) row.get("sended"), false,
				false, null, false, "", -1, null, null);
	}
}
