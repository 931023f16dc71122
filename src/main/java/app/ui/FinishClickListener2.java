/*
 * Cancel button of DateRangeActivity3. It clears the saved focus and the focus-next flag, then
 * finishes the form without starting its task.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Реализация на затварянето на формата.
 */
final class FinishClickListener2 implements GLButton.GLClickListener {
	private DateRangeActivity3 owner;
	/**
	 * Конструктор.
	 */
	FinishClickListener2(DateRangeActivity3 owner) {
		this.owner = owner; 
	}
	/**
	 * Затваря формата.
	 */
	@Override
	public final void onClick() {
		owner.savedFocus = null;
		owner.focusNext = false;
		owner.finish();
	}
}
