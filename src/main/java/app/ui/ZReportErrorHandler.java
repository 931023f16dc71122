package app.ui;

/**
 * On result, puts the owner's current sumText into its input box; the task is unused.
 */
final class ZReportErrorHandler implements DokumentTask.DialogListener {

    private PrintActivity owner;


    ZReportErrorHandler(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        PrintActivity v = owner;

        v.inputBox.setValue(v.sumText);
    }
}
