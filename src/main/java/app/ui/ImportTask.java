package app.ui;

/**
 * The admin screen's task that runs the commands the server holds for the device.
 */
final class ImportTask extends ButtonScreen.DownloadTask {
    private ButtonScreen owner;

    ImportTask(ButtonScreen owner) {
        owner.super();
        this.owner = owner;
    }
}
