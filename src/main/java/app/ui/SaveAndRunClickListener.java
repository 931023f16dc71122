/*
 * Dialog button handler that resolves a key from the owner's document id and type, marks the
 * document processed, refreshes details when the parent form is a RecordListActivity, then creates
 * a DokumentTask whose confirmation callback starts the next task with that key.
 */
package app.ui;

import android.content.DialogInterface;

final class SaveAndRunClickListener implements DialogInterface.OnClickListener {
    private final OrderEditActivity dialog;
    private DocMenuClickListener source;

    SaveAndRunClickListener(DocMenuClickListener source, OrderEditActivity dialog) {
        this.source = source;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String key = BarcodeLookup.resolveKey(this.source.owner.documentId,this.source.owner.documentType);
        BarcodeLookup.markProcessed(this.source.owner.documentId, true);
        if(this.source.owner.parentForm instanceof RecordListActivity){
            ((RecordListActivity)this.source.owner.parentForm).fillDetails(this.source.owner.documentId);
        }
        new DokumentTask(this.dialog, new ReloadCallback3(this, key), null, null, true, ((byte)0));
    }
}
