package app.ui;

/**
 * Cancels the open fiscal receipt (60) and keeps the printer's answer in sumText.
 */
final class ReceiptCancelTask implements DokumentTask.DialogListener {
    private PrintActivity owner;

    ReceiptCancelTask(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        tv.send((byte) 60, tv.data, true);
        owner.sumText = tv.getResult();
    }
}
