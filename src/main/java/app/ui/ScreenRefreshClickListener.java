/*
 * Button listener that passes each click to its DocumentGridHost's refreshScreen and keeps no
 * state except that owner.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Oсвежаване на съдържанието на екрана.
 */
	final class ScreenRefreshClickListener implements GLButton.GLClickListener {
		private DocumentGridHost owner;
		/**
		 * Конструктор.
		 */
		ScreenRefreshClickListener(DocumentGridHost owner) {
			this.owner = owner;
		}
		@Override
		public final void onClick() {
			owner.refreshScreen();
		}
	}
