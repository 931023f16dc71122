package app.ui;

import android.view.View;

/**
 * Изчиства въведеното в полето за търсене.
 */
final class ClearTextClickListener implements View.OnClickListener {
	private LookupActivity owner;
	/**
	 * Присвоява владелец.
	 */
	ClearTextClickListener(LookupActivity owner) {
		this.owner = owner;
	}
	/**
	 * Изчиства полето за търсене.
	 */
	@Override
	public final void onClick(View v) {
		// Focus is requested before the keyboard is shown, so the keyboard opens for the cleared
		// field.
		owner.filterEdit.setText("");
		owner.filterEdit.requestFocus();
		SettingsLoader.showKeyboard(owner.filterEdit);
	}
}
