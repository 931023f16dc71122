/*
 * When a dialog item is picked, passes the matching row of the text box's helpLink to
 * setHelpResult as a one-element array and then moves form focus to the next field. The item
 * position indexes helpLink.rows directly.
 */
package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

final class TextBoxItemClickListener implements DialogInterface.OnClickListener {

	private final GLExtendedTextBox textBox;
	private ChoiceDialog owner;

	TextBoxItemClickListener(ChoiceDialog owner, GLExtendedTextBox textBox) {
		this.owner = owner;
		this.textBox = textBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		textBox.setHelpResult(new DataRow[]{textBox.helpLink.rows.get(which)});
		((FormActivity3) textBox.getContext()).moveFocusNext();
	}
}
