package app.ui;

/**
 * Work of the period report. No file of this tree holds its command or its period, so it sends
 * nothing and leaves sumText empty.
 */
final class PeriodReportTask implements DokumentTask.DialogListener {
    private PrintActivity owner;

    PeriodReportTask(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        owner.sumText = "";
    }
}
