/*
 * Dialog button handler that creates a DokumentTask for the list context with a SendDokCallback,
 * whose onConfirm starts the task with the chosen row's fakdoksys and sended values.
 */
package app.ui;

import android.content.DialogInterface;

final class SendDokDialogClick implements DialogInterface.OnClickListener {

    private DocumentListScreen parent;
    private final RecordListActivity context;
    private final DataRow row;

    SendDokDialogClick(final DocumentListScreen parent, final RecordListActivity context, final DataRow row) {
        super();
        this.parent = parent;
        this.context = context;
        this.row = row;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        new DokumentTask(this.context, new SendDokCallback(this, this.row), null, null, true);
    }
}
