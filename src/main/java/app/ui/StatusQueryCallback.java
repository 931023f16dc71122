package app.ui;

final class StatusQueryCallback
    implements DokumentTask.DialogListener
{

    /**
     * Reads defaultText at click time, so it shows the last value PrinterSetupAction stored.
     */
    @Override
    public final void onConfirm(FormActivity3 formactivity3, DokumentTask dokumenttask)
    {
        owner.outputBox.setValue(owner.defaultText);
    }

    private PrinterStatusActivity owner;

    StatusQueryCallback(PrinterStatusActivity printerstatusactivity)
    {
        owner = printerstatusactivity;
    }
}
