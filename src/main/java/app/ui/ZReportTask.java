package app.ui;

/**
 * Sets the task flag to true, then stores the recomputed text in the owner's sumText.
 */
final class ZReportTask implements DokumentTask.DialogListener {

    private PrintActivity owner;


    ZReportTask(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        PrintActivity v = owner;
        tv.setFlag(true);
        v.sumText = PrintActivity.imeOtNaselenoMesto(v, tv);
    }
}
