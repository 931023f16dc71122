package app.ui;

/**
 * Forwards received strings to the owning activity's data source.
 *
 */
final class StringsForwarder implements PrintConfig.MessageListener {
    private GridActivity.GridTask owner;

    StringsForwarder(GridActivity.GridTask owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String... messages) {
        // The whole batch goes unchanged to the data source of the task's owning activity.
        owner.owner.dataSource.showMessages(messages);
    }
}
