/*
 * Click handler that, when its button is pressed, passes its order edit activity to
 * OrderEditActivity.confirmSave.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ConfirmClickListener2 implements GLButton.GLClickListener {
	private OrderEditActivity host;

	ConfirmClickListener2(OrderEditActivity activity) {
		this.host = activity;
	}

	@Override
	public final void onClick() {
		OrderEditActivity.confirmSave(this.host);
	}
}
