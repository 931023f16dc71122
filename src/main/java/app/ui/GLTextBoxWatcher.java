/*
 * Text watcher that re-runs the wrapped GLTextBox's value check on every text change; the before
 * and after callbacks are empty, so checking happens only in onTextChanged.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import net.cyneno.global2mobile.Controls.GLTextBox;

public final class GLTextBoxWatcher implements TextWatcher {
	private GLTextBox box;

	public GLTextBoxWatcher(GLTextBox box) {
		this.box = box;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text,
			int start, int before, int count) {
		this.box.checkValue(false, false);
	}
}
