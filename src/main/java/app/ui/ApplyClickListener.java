/*
 * Handles the apply button of the selection screen. It goes through the parent form's document
 * rows and joins, with a separator, the values of rows whose decoded column is not 1000. It then
 * puts that list on the form's action button and closes the selection screen.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ApplyClickListener implements GLButton.GLClickListener {
	private SelectionActivity activity;

	ApplyClickListener(SelectionActivity a) {
		activity = a;
	}
	
	@Override
	public final void onClick() {
		DocumentFormActivity form = (DocumentFormActivity)activity.parentForm;
		
		String selectedGroups = "";
		
		for (DataRow row : form.document.rows) {
			// Rows whose value in this column equals 1000 are left out of the list.
			if (((Integer)DataTable.getRowValue(row, DocumentFormActivity.decodeString(996, 2490, (short)DocumentFormActivity.deltaTable[481]))) != 1000) {
				// The separator is added only between entries, so one row gives just its value and
				// no rows give an empty string.
				if (!selectedGroups.isEmpty())
					selectedGroups += DocumentFormActivity.decodeString(1004, 2489, (short)DocumentFormActivity.deltaTable[60]);
				selectedGroups += DataTable.getRowValue(row, DocumentFormActivity.decodeString(1001, 127, (short)DocumentFormActivity.deltaTable[186])).toString();							
			}
		}	
		
		// An empty list gets its own caption instead of the prefix followed by the list.
		if (selectedGroups.isEmpty())
			form.actionButton.setCaption(DocumentFormActivity.decodeString((short)(DocumentFormActivity.decodeKey | 0x320), 2387, 1011));
		else
			form.actionButton.setCaption(DocumentFormActivity.decodeString(993, 2786, 1011) + selectedGroups);
		
		// Focus state is cleared before finish() so that no control is marked to regain focus.
		activity.savedFocus = null;
		activity.focusNext = false;
		activity.finish();
	}
}
