package app.ui;

final class ForwardingCallback
        implements PrintConfig.MessageListener
{
    private SyncActivity2 owner;

    ForwardingCallback(SyncActivity2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onMessage(String... messages)
    {
        // fetchTask must already be set when messages arrive. They are passed on unchanged.
        owner.fetchTask.publishStatus(messages);
    }
}
