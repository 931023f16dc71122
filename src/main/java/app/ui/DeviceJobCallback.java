package app.ui;

final class DeviceJobCallback
implements DokumentTask.DialogListener {
    private PrinterStatusActivity owner;

    DeviceJobCallback(PrinterStatusActivity printJob) {
        this.owner = printJob;
    }

    @Override
    public final void onConfirm(FormActivity3 formActivity3, DokumentTask confirmTask) {
        // Copies the print job's defaultText into outputBox once the dialog reports a result.
        this.owner.outputBox.setValue(this.owner.defaultText);
    }
}
