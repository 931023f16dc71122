package app.ui;

/**
 * Work of the FMP10EKL's printer report. Its body (ReadFieldsListener: commands 123, 74, 122 and
 * 80) builds the packets of command 80 from DokumentTask's encoded tables, which this tree does not
 * have, so it stays out of the build and this job sends nothing.
 */
final class PrinterReportAction
    implements DokumentTask.DialogListener
{
    @Override
    public final void onConfirm(FormActivity3 baseactivity, DokumentTask dokumenttask)
    {
    }

    PrinterReportAction(MainMenuActivity mainmenuactivity)
    {
        owner = mainmenuactivity;
    }

    private MainMenuActivity owner;
}
