package app.ui;

/**
 * Dialog callback that copies the owner's title into its input box.
 */
final class DownloadDoneListener
    implements DokumentTask.DialogListener
{
    @Override
    public final void onConfirm(FormActivity3 baseactivity, DokumentTask dokumenttask)
    {
        owner.inputBox.setValue(owner.title);
    }

    DownloadDoneListener(MainMenuActivity mainmenuactivity)
    {
        owner = mainmenuactivity;
    }

    private MainMenuActivity owner;
}
