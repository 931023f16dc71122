/*
 * Editor-action listener: when the owner reports the soft keyboard hidden, it sets the window's
 * soft-input mode to visible.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Показване на виртуалната клавиатура, ако не е показана.
 */
final class SoftInputHideListener implements TextView.OnEditorActionListener {
	private LookupActivity owner;
	SoftInputHideListener(LookupActivity owner) {
		this.owner = owner;
	}
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (!owner.isKeyboardShown()) {
			owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		// Returning true marks the action as consumed, so the editor's default handling of that
		// action does not run.
		return true;
	}
}
