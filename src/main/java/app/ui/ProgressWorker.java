/*
 * Concrete progress task; dialog.super() makes the given dialog its enclosing instance.
 */
package app.ui;

final class ProgressWorker extends ProgressDialog.ProgressTask {
	private ProgressDialog dialog;

	ProgressWorker(ProgressDialog dialog) {
		dialog.super();
		this.dialog = dialog;
	}
}
