/*
 * Click listener that runs MainMenuActivity.handleSave for the main menu screen passed to its
 * constructor.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SaveClickListener2 implements GLButton.GLClickListener
{
	@Override
	public final void onClick ()
	{
		MainMenuActivity activity = screen;
		GLButton button = screen.backButton;
		MainMenuActivity.handleSave (activity);
	}

	private MainMenuActivity screen;

	SaveClickListener2 (MainMenuActivity activity)
	{
	    this.screen = activity;
	}
}
