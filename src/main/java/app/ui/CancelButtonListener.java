package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Dismisses the owning dialog, passing false to its notification.
 */
final class CancelButtonListener implements GLButton.GLClickListener {
	private SyncDialog2 parent;
	
	CancelButtonListener(SyncDialog2 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick() {
		parent.dismissAndNotify(false);
	}
}
