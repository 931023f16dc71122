/*
 * Closes the entry form on click: it clears the form's saved focus and its focus-next flag, then
 * calls finish() on it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ExitClickListener2 implements GLButton.GLClickListener {
	private EntryFormActivity activity;

	ExitClickListener2(EntryFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		FormActivity3 form = this.activity;
		form.savedFocus = null;
		form.focusNext = false;
		form.finish();
	}
}
