/*
 * Button listener that calls the edit screen's show method with true on each click.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ShowWithFlagClickListener implements GLButton.GLClickListener {
	private DocumentEditActivity3 screen;

	ShowWithFlagClickListener(DocumentEditActivity3 activity3) {
		screen = activity3;
	}

	@Override
	public final void onClick() {
		screen.show(true);
	}
}
