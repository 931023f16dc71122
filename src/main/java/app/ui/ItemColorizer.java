/*
 * Builds per-row grid coloring from PrintConfig flags. A row whose dokcenosnmea or dokkolosnmea is
 * null or zero is marked either as a whole with -65536, when redHighlight is set, or with a list
 * of columns to mark. A row with a null or zero doksumcount gets Color.rgb(225,150,50) unless it
 * already carries -65536.
 */
package app.ui;

import android.graphics.Color;

import java.util.ArrayList;

import net.cyneno.global2mobile.Controls.GLGrid;

final class ItemColorizer
implements GLGrid.ExtraColoring {
    private GridFormActivity owner;

    ItemColorizer(GridFormActivity gridFormActivity) {
        this.owner = gridFormActivity;
    }

    @Override
    public final GLGrid.ItemList colorFor(DataRow dataRow) {
        // A fresh ItemList is made on each call as an inner instance of the owner's grid. A row
        // that triggers no check returns it unchanged.
        GLGrid.ItemList itemList = this.owner.grid.new ItemList();
        if (PrintConfig.checkPriceSnMea && (dataRow.get("dokcenosnmea") == null || ((Double)dataRow.get("dokcenosnmea")).equals(0.0))) {
            if (PrintConfig.redHighlight) {
                itemList.selectedIndex = -65536;
            } else {
                itemList.items = new ArrayList<GLGrid.ItemList.Item>();
                itemList.items.add(itemList.new Item("doknaccenosnmea"));
                itemList.items.add(itemList.new Item("dokpro1"));
                itemList.items.add(itemList.new Item("dokpro2"));
                itemList.items.add(itemList.new Item("dokpro3"));
                itemList.items.add(itemList.new Item("dokpro4"));
                itemList.items.add(itemList.new Item("dokpro5"));
                itemList.items.add(itemList.new Item("dokcenosnmea"));
            }
        }
        if (PrintConfig.checkQtySnMea && PrintConfig.showQtySnMea && (dataRow.get("dokkolosnmea") == null || ((Double)dataRow.get("dokkolosnmea")).equals(0.0))) {
            if (PrintConfig.redHighlight) {
                itemList.selectedIndex = -65536;
            } else {
                // This replaces, rather than extends, any list built by the price check. A row
                // that fails both checks therefore marks only dokkolosnmea.
                itemList.items = new ArrayList<GLGrid.ItemList.Item>();
                itemList.items.add(itemList.new Item("dokkolosnmea"));
            }
        }
        // The -65536 test keeps the whole-row mark over the count color. In list mode
        // selectedIndex is untouched above, so a row with a zero price and a zero count gets both
        // the column list and this color.
        if (itemList.selectedIndex != -65536 && PrintConfig.checkSumCount && PrintConfig.showSumCount && (dataRow.get("doksumcount") == null || ((Integer)dataRow.get("doksumcount")).equals(0))) {
            itemList.selectedIndex = Color.rgb(225, 150, 50);
        }
        return itemList;
    }
}
