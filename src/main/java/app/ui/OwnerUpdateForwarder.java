package app.ui;

final class OwnerUpdateForwarder implements PrintConfig.MessageListener {
    private SyncActivity2 owner;

    OwnerUpdateForwarder(SyncActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(String... messages) {
        // Relays messages as status to the activity's current connectTask.
        this.owner.connectTask.publishStatus(messages);
    }
}
