package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ToggleModeClickListener implements GLButton.GLClickListener {
	private ConfirmDialog2 owner;

	ToggleModeClickListener(ConfirmDialog2 dialog) {
		super();
		owner = dialog;
	}

	/**
	 * The ACTIVE state runs access$800 and any other state runs access$1000. state must not be
	 * null.
	 */
	public final void onClick() {
		if (owner.state.equals(ActivityBase.ButtonState.ACTIVE)) {
			ConfirmDialog2.access$800(owner);
		} else {
			ConfirmDialog2.access$1000(owner);
		}
	}
}
