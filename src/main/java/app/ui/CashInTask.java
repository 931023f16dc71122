package app.ui;

/**
 * Cash in: the amount typed in the input box goes to the printer (70). An amount that does not
 * parse fails the task, and the task's amount listener is asked instead.
 */
final class CashInTask implements DokumentTask.DialogListener {
    private PrintActivity owner;

    CashInTask(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        owner.sumText = tv.cashInOut(Double.parseDouble(owner.inputBox.getText().toString()));
    }
}
