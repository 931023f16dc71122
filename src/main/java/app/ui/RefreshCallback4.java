/*
 * Dialog confirmation callback that reloads the owning entry form through the static
 * EntryFormActivity.reload, without using the dialog or next task.
 */
package app.ui;

final class RefreshCallback4 implements DokumentTask.DialogListener {
    private EntryFormActivity owner;

    RefreshCallback4(EntryFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 dialog, DokumentTask next) {
        EntryFormActivity.reload(this.owner);
    }
}
