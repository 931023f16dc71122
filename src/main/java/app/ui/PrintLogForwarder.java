package app.ui;

final class PrintLogForwarder
    implements PrintConfig.MessageListener
{

    /**
     * Republishes messages through the task's owning activity's loadTask.
     */
    @Override
    public final void onMessage(String... as)
    {
        target.owner.loadTask.publish(as);
    }

    private RecordsActivity.LoadRecordsTask target;

    PrintLogForwarder(RecordsActivity.LoadRecordsTask loadrecordstask)
    {
        target = loadrecordstask;
    }
}
