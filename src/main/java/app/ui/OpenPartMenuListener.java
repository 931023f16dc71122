/*
 * Menu handler that opens DocumentActivity for the partner in the grid's current row.
 */
package app.ui;

import android.content.Intent;
import android.view.MenuItem;

final class OpenPartMenuListener implements MenuItem.OnMenuItemClickListener {
	private GridActivity refGridActivity;
	private final GridActivity activity;

	OpenPartMenuListener(GridActivity activity, GridActivity appActivity) {
		refGridActivity=activity;
		this.activity=appActivity;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		Intent i = new Intent(activity, DocumentActivity.class);
		// Both codes travel as string extras; a missing bibpart_c or bibpart_n value would throw
		// on toString.
		i.putExtra("bibpart_c", refGridActivity.grid.table.navigator.currentRow().get("bibpart_c").toString());
		i.putExtra("bibpart_n", refGridActivity.grid.table.navigator.currentRow().get("bibpart_n").toString());
		// The static instance is set before the new activity starts.
		FormActivity3.instance = activity;
		refGridActivity.startActivity(i);
		
		// Returning false leaves the menu's default handling active.
		return false;
	}

}
