package app.ui;

/**
 * Runs when the document has been printed: the entry form then closes the way it does after a
 * save without printing (syncAndClose).
 */
final class PickerDismissListener implements DokumentTask.DialogListener {
    private EntryFormActivity owner;

    PickerDismissListener(EntryFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        EntryFormActivity.syncAndClose(this.owner);
    }
}
