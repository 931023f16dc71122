package app.ui;

/**
 * Completion of the cash in: shows the printer's answer kept in sumText.
 */
final class CashInErrorHandler implements DokumentTask.DialogListener {
    private PrintActivity owner;

    CashInErrorHandler(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        owner.inputBox.setValue(owner.sumText);
    }
}
