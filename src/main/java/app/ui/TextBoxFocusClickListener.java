/*
 * Click listener that hands its GLTextBox to the static GLTextBox.resetValue whenever the attached
 * view is clicked.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLTextBox;

public final class TextBoxFocusClickListener implements View.OnClickListener {
	private GLTextBox box;

	public TextBoxFocusClickListener(GLTextBox box2) {
		box = box2;
	}

	@Override
	public final void onClick(View v) {
		GLTextBox.resetValue(box);
	}
}
