/*
 * Passes each received message array unchanged to publish on the loadTask of the task's owning
 * form.
 */
package app.ui;

final class StringArrayForwarder implements PrintConfig.MessageListener {
	private GridFormActivity.LoadRecordsTask owner;

	StringArrayForwarder(GridFormActivity.LoadRecordsTask task) {
		super();
		owner = task;
	}

	public final void onMessage(String... strings) {
		owner.owner.loadTask.publish(strings);
	}
}
