/*
 * Adapts the PrintConfig message listener to a progress dialog: each message's arguments are
 * published as one progress update through the dialog's running worker.
 */
package app.ui;

public final class ProgressPublisher implements PrintConfig.MessageListener {
	private ProgressDialog.ProgressTask task;

	ProgressPublisher(ProgressDialog.ProgressTask task) {
		this.task = task;
	}

	@Override
	public final void onMessage(String... args) {
		((ProgressDialog.ProgressTask)this.task).dialog.progressWorker.publish(args);
	}
}
