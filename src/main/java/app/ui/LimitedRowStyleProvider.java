/*
 * Styles the rows of an activity's grid from three limit flags and a summary count. When limiting
 * is enabled and any limit flag is set, the row either gets a color or gets an item naming the
 * dokvzecenbas column, depending on whether limits block. After that, the orange color applies to
 * rows with a missing or zero doksumcount, unless the row already has the blocking color.
 */
package app.ui;

import android.graphics.Color;

import java.util.ArrayList;

import net.cyneno.global2mobile.Controls.GLGrid;

final class LimitedRowStyleProvider implements GLGrid.ExtraColoring {
    private GridActivity owner;

    LimitedRowStyleProvider(GridActivity limitGridHost) {
        this.owner = limitGridHost;
    }

    @Override
    public final GLGrid.ItemList colorFor(DataRow row) {
        GLGrid.ItemList itemList = this.owner.grid.new ItemList();
        if (PrintConfig.limitEnabled && (((Boolean) row.get("limit_suma_reached")).booleanValue()
                || ((Boolean) row.get("limit_dokcount_reached")).booleanValue()
                || ((Boolean) row.get("limit_days_reached")).booleanValue())) {
            if (PrintConfig.limitBlocks) {
                itemList.selectedIndex = -65536;
            } else {
                itemList.items = new ArrayList<>();
                itemList.items.add(itemList.new Item("dokvzecenbas"));
            }
        }
        // Checking for the blocking color keeps a blocked row from being recolored, and a null
        // doksumcount is treated the same as zero.
        if (itemList.selectedIndex != -65536 && PrintConfig.sumColorEnabled && PrintConfig.sumColorActive && (row.get("doksumcount") == null || ((Integer) row.get("doksumcount")).equals(0))) {
            itemList.selectedIndex = Color.rgb(225, 150, 50);
        }
        return itemList;
    }
}
