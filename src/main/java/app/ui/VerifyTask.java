package app.ui;

/**
 * The admin screen's task that registers the device on the server.
 */
final class VerifyTask extends ButtonScreen.RegisterTask {
    private ButtonScreen owner;

    VerifyTask(ButtonScreen owner) {
        owner.super();
        this.owner = owner;
    }
}
