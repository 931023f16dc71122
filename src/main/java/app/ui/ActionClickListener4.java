package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ActionClickListener4 implements GLButton.GLClickListener {

	private SyncActivity2 owner;

	ActionClickListener4(SyncActivity2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {

		// The local button is not used; only the delegated call below does anything.
		GLButton button = owner.closeButton;
		// Delegates to SyncActivity2.onConfirmButtonClick with the owning activity.
		SyncActivity2.onConfirmButtonClick(owner);
        
	}
}
