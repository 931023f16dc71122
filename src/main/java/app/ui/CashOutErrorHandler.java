package app.ui;

/**
 * Completion of the cash out: shows the printer's answer kept in sumText.
 */
final class CashOutErrorHandler implements DokumentTask.DialogListener {
    private PrintActivity owner;

    CashOutErrorHandler(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        owner.inputBox.setValue(owner.sumText);
    }
}
