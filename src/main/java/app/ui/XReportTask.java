package app.ui;

/**
 * Same as the flag-true callback, but clears the task flag before recomputing sumText.
 */
final class XReportTask implements DokumentTask.DialogListener {

    private PrintActivity owner;


    XReportTask(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        PrintActivity v = owner;
        tv.setFlag(false);
        v.sumText = PrintActivity.imeOtNaselenoMesto(v, tv);
    }
}
