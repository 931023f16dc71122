/*
 * Closes a message dialog when its confirming button is pressed. It unregisters the dialog from
 * its activity and runs the optional DialogInterface listener with a null dialog and button index
 * 0. It then dismisses the dialog and sets the shared PrintConfig.confirmed flag.
 */
package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLButton;

final class ConfirmClickListener3 implements GLButton.GLClickListener {
	private MessageDialog messageDialog;
	private final DialogInterface.OnClickListener listener;

	ConfirmClickListener3(MessageDialog messageDialog, DialogInterface.OnClickListener listener) {
		this.messageDialog = messageDialog;
		this.listener = listener;
	}

	@Override
	public final void onClick() {
		this.messageDialog.unregisterFromActivity();
		// A null listener is allowed; the dialog is still dismissed and the flag still set.
		if (this.listener != null) {
			this.listener.onClick(null, 0);
		}

		MessageDialog shown = this.messageDialog;
		shown.unregisterFromActivity();
		shown.dialog.dismiss();
		// Set last, so the flag becomes true only after the listener has returned and the dialog
		// is gone.
		PrintConfig.confirmed = true;
	}
}
