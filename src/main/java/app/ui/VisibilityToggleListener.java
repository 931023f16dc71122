/*
 * Button handler that flips DocumentEditActivity's analPanel between GONE and VISIBLE; an
 * INVISIBLE panel counts as shown and becomes GONE.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

final class VisibilityToggleListener implements GLButton.GLClickListener {
	private DocumentEditActivity panel;

	VisibilityToggleListener(DocumentEditActivity panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick() {
		if (panel.analPanel.getVisibility() == View.GONE)
			panel.analPanel.setVisibility(View.VISIBLE);
		else
			panel.analPanel.setVisibility(View.GONE);
	}
}
