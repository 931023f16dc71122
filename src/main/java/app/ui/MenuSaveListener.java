/*
 * Menu item listener that calls save on its ItemEditActivity and returns false, so Android does
 * not treat the click as consumed.
 */
package app.ui;

import android.view.MenuItem;

final class MenuSaveListener implements MenuItem.OnMenuItemClickListener {
    private ItemEditActivity owner;

    MenuSaveListener(ItemEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        owner.save();
        return false;
    }
}
