package app.ui;

/**
 * Completion of the menu's sync job: copies the owner's title into its input box.
 */
final class SyncCancelListener
    implements DokumentTask.DialogListener
{
    @Override
    public final void onConfirm(FormActivity3 baseactivity, DokumentTask dokumenttask)
    {
        owner.inputBox.setValue(owner.title);
    }

    SyncCancelListener(MainMenuActivity mainmenuactivity)
    {
        owner = mainmenuactivity;
    }

    private MainMenuActivity owner;
}
