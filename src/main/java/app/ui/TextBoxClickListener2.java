/*
 * Menu-click handler for a GLTextBox. An enabled, writable box shows its delete button and
 * re-checks its value. A disabled or read-only box only hides the soft keyboard for the clicked
 * view.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLTextBox;

public final class TextBoxClickListener2 implements GLButton.GLMenuClickListener {
	private GLTextBox box;

	public TextBoxClickListener2(GLTextBox box) {
		this.box = box;
	}

	@Override
	public final void onMenuClick(View v) {
		if ((this.box.enabled) && (!this.box.readOnly)) {
			box.deleteButton.setVisibility(View.VISIBLE);
			box.checkValue(false, false);
		} else
			SettingsLoader.hideKeyboard(v);
	}
}
