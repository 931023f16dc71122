package app.ui;

/**
 * Prints a duplicate of the last receipt (109) and keeps the printer's answer in sumText.
 */
final class DuplicateTask implements DokumentTask.DialogListener {
    private PrintActivity owner;

    DuplicateTask(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        tv.send((byte) 109, tv.data, true);
        owner.sumText = tv.getResult();
    }
}
