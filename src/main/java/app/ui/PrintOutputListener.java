package app.ui;

final class PrintOutputListener
implements ConfirmTask.DialogListener {
    private PrintJob owner;

    PrintOutputListener(PrintJob printJob) {
        this.owner = printJob;
    }

    @Override
    public final void onResult(FormActivity3 formActivity3, ConfirmTask confirmTask) {
        // Copies the print job's defaultText into outputBox once the dialog reports a result.
        this.owner.outputBox.setValue(this.owner.defaultText);
    }
}
