package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Реализация на извикване на метода.
 */
final class ActionClickListener3 implements GLButton.GLClickListener {
	private PrintActivity owner;
	/**
	 * Конструктор.
	 */
	ActionClickListener3(PrintActivity owner) {
		this.owner = owner; 
	}
	/**
	 * Прехвърля управлението към метода.
	 */
	@Override
	public final void onClick() {
		// The click is forwarded to startNew on the owning form, and this listener keeps no state.
		owner.startNew(); 
	}
}
