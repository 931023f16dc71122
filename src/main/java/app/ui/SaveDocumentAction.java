/*
 * On confirmation, starts the DokumentTask for the host's docSys with every flag false, empty
 * text, -1.0 and null for the remaining arguments.
 */
package app.ui;

final class SaveDocumentAction implements DokumentTask.DialogListener {

    private EntryFormActivity host;

    SaveDocumentAction(EntryFormActivity host) {
        this.host = host;
    }

    @Override
    public final void onConfirm(FormActivity3 form, DokumentTask dokumentTask) {
        dokumentTask.start(this.host.docSys, false, false, false, null, false, "", -1.0, null, null);
    }
}
