/*
 * When a dialog button is clicked, removes the row at the form's rowIndex from the host's row
 * holder, closes the current form and shows its parent form again.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogRemoveListener implements DialogInterface.OnClickListener {
	private CancelClickListener3 owner;

	DialogRemoveListener(CancelClickListener3 listener) {
		super();
		owner = listener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.owner.host.rowHolder.rowValues.remove(owner.owner.rowIndex);
		// Both references are read from the same form; once it finishes, showActivity brings back
		// the form it was opened from.
		FormActivity3 parent = owner.owner.parentForm;
		FormActivity3 current = owner.owner;
		current.savedFocus = null;
		current.focusNext = false;
		current.finish();
		owner.owner.host.rowHolder.showActivity(parent);
	}
}
