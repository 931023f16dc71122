package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ToggleModeClickListener implements GLButton.GLClickListener {
	private DocumentEditActivity3 owner;

	ToggleModeClickListener(DocumentEditActivity3 dialog) {
		super();
		owner = dialog;
	}

	/**
	 * The ACTIVE state runs access$800 and any other state runs access$1000. state must not be
	 * null.
	 */
	public final void onClick() {
		if (owner.buttonState.equals(BaseFormActivity.Back.Active)) {
			DocumentEditActivity3.access$800(owner);
		} else {
			DocumentEditActivity3.access$1000(owner);
		}
	}
}
