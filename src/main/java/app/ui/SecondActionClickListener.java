package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Реализация на извикване на метод.
 */
final class SecondActionClickListener implements GLButton.GLClickListener {
	private PrintActivity owner;
	/**
	 * Конструктор.
	 */
	SecondActionClickListener(PrintActivity owner) {
		this.owner = owner; 
	}
	/**
	 * Прехвърля управлението към метода.
	 */
	@Override
	public final void onClick() {
		// The click is forwarded to confirmDelete on the owning form, and this listener keeps no
		// state.
		owner.confirmDelete();
	}
}
