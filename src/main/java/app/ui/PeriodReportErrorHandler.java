package app.ui;

/**
 * Completion of the period report: shows the text kept in sumText.
 */
final class PeriodReportErrorHandler implements DokumentTask.DialogListener {
    private PrintActivity owner;

    PeriodReportErrorHandler(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        owner.inputBox.setValue(owner.sumText);
    }
}
