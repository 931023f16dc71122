/*
 * Runs discardAndExit on the owning document editor whenever this action fires.
 */
package app.ui;

final class CancelListener implements PrintConfig.Action {
	private DocumentEditActivity3 owner;

	CancelListener(DocumentEditActivity3 dialog) {
		super();
		owner = dialog;
	}

	public final void run() {
		this.owner.discardAndExit();
	}
}
