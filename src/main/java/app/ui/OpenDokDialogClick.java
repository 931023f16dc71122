/*
 * Dialog button handler that creates a DokumentTask for the list context, giving it a
 * SendDocumentAction built from this handler and the chosen row.
 */
package app.ui;

import android.content.DialogInterface;

final class OpenDokDialogClick implements DialogInterface.OnClickListener {

    private DocumentListScreen parent;
    private final RecordListActivity context;
    private final DataRow row;

    OpenDokDialogClick(final DocumentListScreen parent, final RecordListActivity context, final DataRow row) {
        super();
        this.parent = parent;
        this.context = context;
        this.row = row;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        // The pressed button index is ignored, so every button wired here creates the same task.
        new DokumentTask(this.context, new SendDocumentAction(this, this.row), null, null, true);
    }
}
