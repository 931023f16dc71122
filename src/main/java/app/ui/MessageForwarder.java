package app.ui;

final class MessageForwarder implements PrintConfig.MessageListener {
    private StartTaskClickListener2 host;

    MessageForwarder(StartTaskClickListener2 host2) {
        this.host = host2;
    }

    @Override
    public final void onMessage(String... strArr) {
        // The lines pass through unchanged to the task of the host's host.
        this.host.host.dataSource.publish(strArr);
    }
}
