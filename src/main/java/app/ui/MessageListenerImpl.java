package app.ui;

/**
 * Passes the messages of the shared-table load on to the splash's task as progress.
 */
final class MessageListenerImpl implements PrintConfig.MessageListener {
    private SplashActivity.InitTask task;

    MessageListenerImpl(SplashActivity.InitTask task) {
        this.task = task;
    }

    @Override
    public final void onMessage(String... messages) {
        this.task.publishStatus(messages);
    }
}
