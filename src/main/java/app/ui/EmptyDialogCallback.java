package app.ui;

/**
 * DokumentTask listener for a dialog step that needs no action.
 */
final class EmptyDialogCallback implements DokumentTask.DialogListener {

    private SaveDocClickListener parent;

    EmptyDialogCallback(SaveDocClickListener parent) {
        this.parent = parent;
    }

    /**
     * Dummy method
     */
    @Override
    public final void onConfirm(FormActivity3 paramFormActivity3, DokumentTask paramConfirmTask) {
    }
}
