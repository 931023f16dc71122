package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Реализация на извикване на метод.
 */
final class FourthActionClickListener implements GLButton.GLClickListener {
	private PrintActivity owner;
	/**
	 * Конструктор.
	 */
	FourthActionClickListener(PrintActivity owner) {
		this.owner = owner; 
	}
	/**
	 * Прехвърля управлението към метода.
	 */
	@Override
	public final void onClick() {
		// The click is forwarded to exitForm on the owning form, and this listener keeps no state.
		owner.exitForm(); 
	}
}
