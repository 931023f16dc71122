/*
 * Message listener that passes each received message array to publish on the load task reached
 * through the LoadRecordsTask's owner.
 */
package app.ui;

final class PrintLogForwarder
    implements PrintConfig.MessageListener
{

    @Override
    public final void onMessage(String... as)
    {
        target.owner.loadTask.publish(as);
    }

    private GridFormActivity.LoadRecordsTask target;

    PrintLogForwarder(GridFormActivity.LoadRecordsTask loadrecordstask)
    {
        target = loadrecordstask;
    }
}
