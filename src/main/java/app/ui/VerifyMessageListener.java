package app.ui;

/**
 * Relays messages as status to the screen's current verifyTask.
 */
final class VerifyMessageListener implements PrintConfig.MessageListener {
    private ButtonScreen owner;

    VerifyMessageListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(String... messages) {
        this.owner.verifyTask.publishStatus(messages);
    }
}
