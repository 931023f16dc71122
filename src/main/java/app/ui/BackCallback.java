package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * A double click on the button starts the main screen's exit handling.
 */
final class BackCallback implements GLButton.DoubleClickListener {
	private MainScreen activity;
	
	BackCallback(MainScreen activity) {
		this.activity = activity;
	}
		
	@Override
	public final void onClick() {		
		this.activity.processExit();
	}
}
