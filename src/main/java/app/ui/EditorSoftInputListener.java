package app.ui;

import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Показва виртуалната клавиатура, ако не е показана.
 */
final class EditorSoftInputListener implements TextView.OnEditorActionListener {
	private LookupActivity owner;
	/**
	 * Присвоява владелец.
	 */
	EditorSoftInputListener(LookupActivity owner) {
		this.owner = owner;
	}
	/**
	 * Показва виртуалната клавиатура, ако не е показана.
	 */
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The input mode changes only when the keyboard is hidden, so a visible keyboard is left
		// alone.
		if (!owner.isKeyboardShown()) {
			owner.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		// Returning true marks the editor action as consumed.
		return true;
	}
}
