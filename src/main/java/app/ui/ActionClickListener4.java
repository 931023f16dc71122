/*
 * Click listener that closes its owning ButtonScreen through the static closeScreen helper each
 * time the button is pressed.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ActionClickListener4 implements GLButton.GLClickListener {

	private ButtonScreen owner;

	ActionClickListener4(ButtonScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {

		GLButton button = owner.closeButton;
		// Closes the screen like the cancel button.
		ButtonScreen.closeScreen(owner);
        
	}
}
