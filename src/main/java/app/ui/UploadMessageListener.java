package app.ui;

/**
 * Relays messages as status to the screen's current uploadTask.
 */
final class UploadMessageListener implements PrintConfig.MessageListener {
    private ButtonScreen owner;

    UploadMessageListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(String... messages) {
        this.owner.uploadTask.publishStatus(messages);
    }
}
