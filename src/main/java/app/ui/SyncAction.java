package app.ui;

final class SyncAction implements DokumentTask.DialogListener {
    private MainMenuActivity owner;

    SyncAction(MainMenuActivity owner) {
        this.owner = owner;
    }

    /**
     * Copies the dialog's current value into the owner menu's title field.
     */
    @Override
    public final void onConfirm(FormActivity3 form, DokumentTask dialog) {
        owner.title = dialog.getValue();
    }
}
