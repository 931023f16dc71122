package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Затваря формата и продължава работата на родителската форма.
 */
final class FinishAndNotifyClickListener implements GLButton.GLClickListener {
	private StockEntryActivity owner;
	/**
	 * Конструктор.
	 */
	FinishAndNotifyClickListener(StockEntryActivity owner) {
		this.owner = owner;
	}
	/**
	 * Затваря формата и продължава работата на родителската форма.
	 */
	@Override
	public final void onClick() {
		// parentForm must be an OrderEditActivity, or the cast throws before this form closes.
		OrderEditActivity parent = (OrderEditActivity)owner.parentForm;
		owner.savedFocus = null;
		owner.focusNext = false;
		owner.finish();
		// finish only schedules closing, so the parent continues while this form is still shutting
		// down.
		parent.continueFlow();
	}
}
