package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Delegates to startSync on the owning dialog and keeps no state.
 */
final class StopButtonListener implements GLButton.GLClickListener {
	private SyncDialog2 parent;
	
	StopButtonListener(SyncDialog2 parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick() {
		parent.startSync();
	}
}
