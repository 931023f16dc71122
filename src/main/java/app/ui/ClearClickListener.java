/*
 * Button listener that passes each click on to the edit screen's clear method.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClearClickListener implements GLButton.GLClickListener {
	private DocumentEditActivity3 screen;
	
	ClearClickListener(DocumentEditActivity3 edit3) {
		screen = edit3;
	}
	
	@Override
	public final void onClick() {
			screen.clear();
	}
}
