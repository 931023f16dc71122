/*
 * DokumentTask confirm callback that starts the task for the stored row's doksys, passing the
 * row's sended flag and fixed values for the remaining options.
 */
package app.ui;

final class SendDocumentCallback implements DokumentTask.DialogListener {

    private DocumentListScreen parent;
    private final DataRow row;

    SendDocumentCallback(final DocumentListScreen parent, final DataRow row) {
        super();
        this.parent = parent;
        this.row = row;
    }

    @Override
    public final void onConfirm(final FormActivity3 activity, final DokumentTask task) {
        // row.get("sended") must hold a Boolean, or the cast throws.
        task.start(this.row.get("doksys").toString(), ((Boolean) this.row.get("sended")).booleanValue(), false, false, null, false, "", -1.0d, null, null);
    }
}
