package app.ui;

final class MessageForwarder implements PrintConfig.LogListener {
    private LogHost host;

    MessageForwarder(LogHost host2) {
        this.host = host2;
    }

    @Override
    public final void log(String... strArr) {
        // The lines pass through unchanged to the logger of the host's host.
        this.host.host.logger.log(strArr);
    }
}
