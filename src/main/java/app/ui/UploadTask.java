package app.ui;

/**
 * The admin screen's task that runs the server's service operation.
 */
final class UploadTask extends ButtonScreen.ServiceTask {
    private ButtonScreen owner;

    UploadTask(ButtonScreen owner) {
        owner.super();
        this.owner = owner;
    }
}
