/*
 * Menu-click handler for a date box. It hides the keyboard, and only when the box is enabled and
 * not read-only does it reveal its buttons and possibly open the date picker.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLDateBox;

public final class DateBoxClickListener implements
		GLButton.GLMenuClickListener {
	private GLDateBox box;

	public DateBoxClickListener(GLDateBox box2) {
		box = box2;
	}

	@Override
	public final void onMenuClick(View v) {
		SettingsLoader.hideKeyboard(v);
		if (this.box.enabled && !this.box.readOnly) {
			box.getButton.setVisibility(View.VISIBLE);
			// The delete button is shown only outside picker mode.
			if (!this.box.datePickerMode) {
				this.box.deleteButton.setVisibility(View.VISIBLE);
			}
			// In picker mode with no date set, the picker opens at once instead of waiting for a
			// further tap.
			if (this.box.date == null) {
				if (this.box.datePickerMode) {
					GLDateBox.showDatePicker(this.box);
				}
			}
		}
	}
}
