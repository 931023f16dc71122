package app.ui;

/**
 * Relays messages as status to the screen's current importTask.
 */
final class ImportMessageListener implements PrintConfig.MessageListener {
    private ButtonScreen owner;

    ImportMessageListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(String... messages) {
        this.owner.importTask.publishStatus(messages);
    }
}
