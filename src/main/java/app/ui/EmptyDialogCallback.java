package app.ui;

/**
 * ConfirmTask listener for a dialog step that needs no action.
 */
final class EmptyDialogCallback implements ConfirmTask.DialogListener {

    private SaveDocClickListener parent;

    EmptyDialogCallback(SaveDocClickListener parent) {
        this.parent = parent;
    }

    /**
     * Dummy method
     */
    @Override
    public final void onDialog(FormActivity3 paramFormActivity3, ConfirmTask paramConfirmTask) {
    }
}
