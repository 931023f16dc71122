package app.ui;

/**
 * Work of the menu's cleanup job. Its body (SelectorAction: command 109 with a payload) builds the
 * payload of most models from DokumentTask's encoded tables, which this tree does not have, so it
 * stays out of the build and this job sends nothing.
 */
final class CleanupAction
    implements DokumentTask.DialogListener
{
    @Override
    public final void onConfirm(FormActivity3 baseactivity, DokumentTask dokumenttask)
    {
    }

    CleanupAction(MainMenuActivity mainmenuactivity)
    {
        owner = mainmenuactivity;
    }

    private MainMenuActivity owner;
}
