package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ToggleModeClickListener implements GLButton.GLClickListener {
	private DocumentEditActivity3 owner;

	ToggleModeClickListener(DocumentEditActivity3 dialog) {
		super();
		owner = dialog;
	}

	/**
	 * The ACTIVE state runs saveDocument and any other state runs confirmSend. state must not be
	 * null.
	 */
	public final void onClick() {
		if (owner.buttonState.equals(BaseFormActivity.Back.Active)) {
			DocumentEditActivity3.saveDocument(owner);
		} else {
			DocumentEditActivity3.confirmSend(owner);
		}
	}
}
