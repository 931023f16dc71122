/*
 * Message listener that passes each batch of status strings to whichever syncTask is stored on its
 * SyncDialog at the moment a message arrives.
 */
package app.ui;

final class StringListForwarder implements PrintConfig.MessageListener {
    private SyncDialog owner;

    StringListForwarder(SyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(String... messages) {
        this.owner.syncTask.publishStatus(messages);
    }
}
