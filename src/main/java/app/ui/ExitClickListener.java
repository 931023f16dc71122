/*
 * Click handler that clears the order activity's saved focus and its focusNext flag, then finishes
 * that activity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ExitClickListener implements GLButton.GLClickListener {
	private OrderEditActivity host;

	ExitClickListener(OrderEditActivity activity) {
		this.host = activity;
	}

	@Override
	public final void onClick() {
		// Focus state is reset first so the closing activity keeps no pending focus target.
		this.host.savedFocus = null;
		this.host.focusNext = false;
		this.host.finish();
	}
}
