package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Dismisses the owning dialog, passing false to its notification.
 * Cancel button handler; on the print screen all the work is done by PrintActivity.cancel on the owning activity.
 */
final class CancelButtonListener implements GLButton.GLClickListener {
	private SyncDialog2 parent;
	private PrintActivity owner;
	
	CancelButtonListener(SyncDialog2 parent) {
		this.parent = parent;
	}

	CancelButtonListener(PrintActivity printActivity) {
		this.owner = printActivity;
	}
	
	@Override
	public final void onClick() {
		if (this.owner != null) {
			PrintActivity.cancel(this.owner);
			return;
		}
		parent.dismissAndNotify(false);
	}
}
