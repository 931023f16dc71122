/*
 * Dialog handler for a document row. It resolves the row's record key, marks the document as sent,
 * and removes it from the owning list. It then starts a DokumentTask whose callback prints by that
 * key.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmSendListener implements DialogInterface.OnClickListener {

	private final DataRow row;
	private final RecordListActivity parentDialog;
	private DocumentListScreen owner;

	ConfirmSendListener(DocumentListScreen owner, DataRow row,
			RecordListActivity parentDialog) {

		this.owner = owner;
		this.row = row;
		this.parentDialog = parentDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The key is read from the row's doksys and sended values before markSent and
		// removeDocument run.
		String recordKey = BarcodeLookup.resolveDocumentKey(row.get("doksys").toString(), (boolean) row.get("sended"));

		BarcodeLookup.markSent(row.get("doksys").toString(), true);

		owner.owner.removeDocument(row.get("doksys").toString());

		new DokumentTask(parentDialog, new PrintDocumentCallback(this, recordKey), null,
				null, true);
	}
}
