package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLNumberBox;

final class NumberDialogOkListener implements GLButton.GLClickListener {
	private NumberEditDialog dialog;
	private final boolean plusMinus;
	private final GLNumberBox bx;

	NumberDialogOkListener(final NumberEditDialog dialog, final boolean plusMinus, final GLNumberBox bx) {
		this.dialog = dialog;
		this.plusMinus = plusMinus;
		this.bx = bx;
	}

	@Override
	public final void onClick() {
		// In plus-minus mode the entered amount is added to the box's value, e.g. 5 + 2.5 gives
		// 7.5. Otherwise the entered value replaces the box's value.
		if (plusMinus) {
			final Double newVal = bx.getDoubleValue() + dialog.numberBox.getDoubleValue();
			bx.setValue(newVal);
		} else {
			bx.setValue(dialog.numberBox.getDoubleValue());
		}
		dialog.alertDialog.dismiss();
	}
}
