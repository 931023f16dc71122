package app.ui;

final class DownloadAction implements DokumentTask.DialogListener {

    private MainMenuActivity document;

    DownloadAction(MainMenuActivity document) {
        this.document = document;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        // The title is set before the result is copied into the menu's title field.
        task.setTitle("X");
        this.document.title = task.getResult();
    }
}
