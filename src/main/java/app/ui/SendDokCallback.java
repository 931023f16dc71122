/*
 * DokumentTask confirm callback that starts the task for the row's fakdoksys key and sended flag.
 * It differs from SendDocumentCallback only in the key column and in a true fourth argument.
 */
package app.ui;

final class SendDokCallback implements DokumentTask.DialogListener {

    private SendDokDialogClick parent;
    private final DataRow row;

    SendDokCallback(final SendDokDialogClick parent, final DataRow row) {
        super();
        this.parent = parent;
        this.row = row;
    }

    @Override
    public final void onConfirm(final FormActivity3 activity, final DokumentTask task) {
        task.start(this.row.get("fakdoksys").toString(), ((Boolean) this.row.get("sended")).booleanValue(), false, true, null, false, "", -1.0d, null, null);
    }
}
