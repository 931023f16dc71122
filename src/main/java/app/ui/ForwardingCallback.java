/*
 * Message listener that forwards every array of messages it receives to the owning ButtonScreen's
 * fetchTask through publishStatus.
 */
package app.ui;

final class ForwardingCallback
        implements PrintConfig.MessageListener
{
    private ButtonScreen owner;

    ForwardingCallback(ButtonScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onMessage(String... messages)
    {
        owner.fetchTask.publishStatus(messages);
    }
}
