/*
 * Menu item handler that starts location lookup for the parent form of the LookupActivity. If the
 * current row of the activity's grid already has a gps_lat value, it first shows a yes/no dialog.
 * That dialog's ConfirmDialogListener3 then starts the lookup.
 */
package app.ui;

import android.view.MenuItem;

final class GpsMenuItemListener implements MenuItem.OnMenuItemClickListener {
    
    LookupActivity parent = null;
    
    private final LookupActivity context;
    
    GpsMenuItemListener(final LookupActivity parent, final LookupActivity context) {
        this.parent = parent;
        this.context = context;
    }

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// Coordinates already set for this object: ask before locating again
		if(parent.grid.table.navigator.getCurrentRow().get("gps_lat") != null) {
            new MessageDialog(context, "Внимание!", "Вече са зададени координати за този обект! Да се направи ли отново?", "YESNO", new ConfirmDialogListener3(this, context), null);
        } 
        else {
        	SettingsLoader.startLocating(context, parent.parentForm);
        }
		
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}
}
