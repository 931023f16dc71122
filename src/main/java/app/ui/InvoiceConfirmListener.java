/*
 * Invoices a document when the dialog is confirmed. It logs the step, invoices the root row's
 * document using its sent flag, clears that flag, refreshes the document through the screen's
 * manager, and then starts a save task that carries the returned name.
 */
package app.ui;

import android.content.DialogInterface;

final class InvoiceConfirmListener implements DialogInterface.OnClickListener {
    private DocumentListScreen adapter;
    private final DataRow rootRow;
    private final RecordListActivity activity;

    InvoiceConfirmListener(
            DocumentListScreen adapter,
            DataRow rootRow,
            RecordListActivity activity
    ) {
        this.adapter = adapter;
        this.rootRow = rootRow;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsLoader.reportError(
                null,
                "GLDokManager - Fakturirane2 - 1",
                rootRow.get("doksys").toString()
        );
        String nameStr = BarcodeLookup.invoiceDocument(
                rootRow.get("doksys").toString(),
                ((Boolean) rootRow.get("sended")).booleanValue()
        );
        // Runs after invoiceDocument, which has already been given the row's sent flag as it
        // stood.
        BarcodeLookup.setDocumentSent(rootRow.get("doksys").toString(), false);
        adapter.documentManager.updateDocument(rootRow.get("doksys").toString());
        new DokumentTask(activity, new RecordSaveAction(this, nameStr), null, null, true);
    }
}
