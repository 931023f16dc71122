/*
 * Dialog button handler that prints the document described by a DataRow through
 * BarcodeLookup.printDocument, using the list activity as the context.
 */
package app.ui;

import android.content.DialogInterface;

final class DocPrintClickListener implements DialogInterface.OnClickListener {
    private DocumentListScreen owner;
    private final RecordListActivity document;
    private final DataRow row;

    DocPrintClickListener(DocumentListScreen actionListener, RecordListActivity listActivity, DataRow dataRow) {
        owner = actionListener;
        document = listActivity;
        row = dataRow;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // sended is true only when its text equals "true", ignoring case, as Boolean.parseBoolean
        // gives; any other text prints as not sent.
        BarcodeLookup.printDocument(document, row.get("doktype").toString(), row.get("doksys").toString(), Boolean.parseBoolean(row.get("sended").toString()));
    }
}
