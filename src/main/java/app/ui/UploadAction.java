package app.ui;

final class UploadAction
    implements DokumentTask.DialogListener
{
    @Override
    public final void onConfirm(FormActivity3 baseactivity, DokumentTask dokumenttask)
    {
        // Runs command "Z" first, because the task's result is read straight after and stored as
        // the owner's title.
        dokumenttask.runCommand("Z");
        owner.title = dokumenttask.getResult();
    }

    UploadAction(MainMenuActivity mainmenuactivity)
    {
        owner = mainmenuactivity;
    }

    private MainMenuActivity owner;
}
