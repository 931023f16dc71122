/*
 * Message listener that passes each batch of status strings to the owning ButtonScreen's
 * connectTask through publishStatus.
 */
package app.ui;

final class OwnerUpdateForwarder implements PrintConfig.MessageListener {
    private ButtonScreen owner;

    OwnerUpdateForwarder(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(String... messages) {
        this.owner.connectTask.publishStatus(messages);
    }
}
