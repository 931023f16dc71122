/*
 * Turns a filter on GridFormActivity's grid on or off; the filter keeps only rows with
 * dokkolosnmea above zero. The button caption serves as the state: it names the action the next
 * click will take.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ToggleZeroStockFilter implements GLButton.GLClickListener {
	private GridFormActivity owner;

	ToggleZeroStockFilter(GridFormActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick () {
		if (owner.extraButton.caption.equals("Покажи стоки без наличност")) {
			// If the stock condition is the whole filter, removing it leaves selectedKey null,
			// which clears the grid filter.
			if (owner.selectedKey.equals("dokkolosnmea>0"))
				owner.selectedKey = null;
			else
				owner.selectedKey = owner.selectedKey.replace("dokkolosnmea>0 and ", "");

			owner.extraButton.setCaption("Скрий стоки без наличност");
		} else {
			// Example: selectedKey "x=1" becomes "dokkolosnmea>0 and x=1", and the removal branch
			// strips exactly that prefix back off.
			if (owner.selectedKey == null) {
				owner.selectedKey = "dokkolosnmea>0";
			}
			else {
				owner.selectedKey = "dokkolosnmea>0 and " + owner.selectedKey;
			}
			owner.extraButton.setCaption("Покажи стоки без наличност");
		}
		owner.grid.table.navigator.setFilterText(owner.selectedKey);
	}
}
