package app.ui;

/**
 * Copies the owner's sumText into its input box; the task argument is unused.
 */
final class XReportErrorHandler implements DokumentTask.DialogListener {

    private PrintActivity owner;


    XReportErrorHandler(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(FormActivity3 sender, DokumentTask tv) {
        PrintActivity v = owner;

        v.inputBox.setValue(v.sumText);
    }
}
