/*
 * Submits the record edit activity on click, but only while its button state equals
 * BaseFormActivity.Back.Active; in any other state the click does nothing.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ConditionalActionListener implements GLButton.GLClickListener {
	private RecordEditActivity activity;

	ConditionalActionListener(RecordEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		if (this.activity.buttonState.equals(BaseFormActivity.Back.Active)) {
			this.activity.submit();
		}
	}
}
