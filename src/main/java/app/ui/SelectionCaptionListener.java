/*
 * Lookup result callback that stores the chosen rows on the form field and shows their count on
 * the first view's caption. With none or null it shows "(всички)", meaning all. It then sets focus
 * back to that view and closes the lookup.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SelectionCaptionListener implements LookupActivity.ResultCallback {
	private DocumentFormActivity.FormField owner;	
		
		SelectionCaptionListener(DocumentFormActivity.FormField formField) {
			owner = formField;
		}

		@Override
		public final void onResult(LookupActivity lookup, DataRow[] rows, DataRow row) {
			
			owner.rows = rows;
			if (owner.rows == null || owner.rows.length == 0)
				((GLButton)owner.views[0]).setCaption(owner.captions[0] + "(всички)");
			else
				((GLButton)owner.views[0]).setCaption(owner.captions[0] + "(" + owner.rows.length + ")");
			// Unlike ApplyClickListener, this keeps a focus target and sets focusNext.
			lookup.savedFocus = owner.views[0];
			lookup.focusNext = true;
			lookup.finish();
		}
	}
