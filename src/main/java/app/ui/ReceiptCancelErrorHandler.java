package app.ui;

/**
 * Completion of the receipt cancel: shows the printer's answer kept in sumText.
 */
final class ReceiptCancelErrorHandler implements DokumentTask.DialogListener {
    private PrintActivity owner;

    ReceiptCancelErrorHandler(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        owner.inputBox.setValue(owner.sumText);
    }
}
