/*
 * Listener that forwards every message array it receives to loadTask.publish, reached via the
 * given LoadRecordsTask's owner.
 */
package app.ui;

final class PrintStatusForwarder
    implements PrintConfig.MessageListener
{

    @Override
    public final void onMessage(String... as)
    {
        target.owner.loadTask.publish(as);
    }

    private GridFormActivity.LoadRecordsTask target;

    PrintStatusForwarder(GridFormActivity.LoadRecordsTask loadrecordstask)
    {
        target = loadrecordstask;
    }
}
