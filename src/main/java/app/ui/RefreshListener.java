/*
 * Forwards each message's arguments to the owning form's load task through publish.
 */
package app.ui;

final class RefreshListener implements PrintConfig.MessageListener {
    private GridFormActivity.LoadRecordsTask owner;

    RefreshListener(GridFormActivity.LoadRecordsTask owner) {
        this.owner = owner;
    }

	@Override
	public final void onMessage(java.lang.String... args) {
        owner.owner.loadTask.publish(args);
	}
}
