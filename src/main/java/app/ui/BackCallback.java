package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * A click on the action button opens the report's action screen.
 */
final class BackCallback implements GLButton.GLClickListener {
	private DocumentFormActivity activity;
	
	BackCallback(DocumentFormActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public final void onClick() {		
		DocumentFormActivity.openActionScreen(this.activity);
	}
}
