/*
 * Menu-item handler that passes the current grid row's bibpart_c value, as text, to
 * BarcodeLookup.showBibpart along with the page's context.
 */
package app.ui;

import android.view.MenuItem;

final class BibpartMenuItem implements MenuItem.OnMenuItemClickListener {

    private GridActivity page;

    BibpartMenuItem(final GridActivity page) {
        super();
        this.page = page;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        BarcodeLookup.showBibpart(this.page.context, this.page.state.table.navigator.getCurrentRow().get("bibpart_c").toString());
        // Returning false leaves the click unconsumed, so Android may still run the item's default
        // handling.
        return false;
    }
}
