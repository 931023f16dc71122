package app.ui;

/**
 * Does nothing on result; the stored owner is never read.
 */
final class CashInAmountInput implements DokumentTask.DialogListener {

    private PrintActivity owner;


    CashInAmountInput(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv)
    {
    }
}
