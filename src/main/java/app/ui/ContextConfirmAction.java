package app.ui;

/**
 * The work of the device task that ContextDialogClick starts: like ResultCallback, it keeps the
 * key the device returns as the host's lookupKey.
 */
final class ContextConfirmAction implements DokumentTask.DialogListener
{
    private ContextDialogClick owner;

    ContextConfirmAction(ContextDialogClick owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 form, DokumentTask task) {
        this.owner.outer.lookupKey = task.getSelection()[1];
    }
}
