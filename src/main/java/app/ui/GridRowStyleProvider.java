/*
 * Picks a highlight color for each row of the host's line grid by testing three
 * configuration-gated conditions in order, so the first one that matches wins.
 */
package app.ui;

import android.graphics.Color;

import net.cyneno.global2mobile.Controls.GLGrid;

final class GridRowStyleProvider implements GLGrid.ExtraColoring {
    private DocumentGridHost host;

    GridRowStyleProvider(DocumentGridHost host2) {
        this.host = host2;
    }

    @Override
    public final GLGrid.ItemList colorFor(DataRow row) {
        GLGrid.ItemList itemList = this.host.lineGrid.new ItemList();
        // Unchecked rows come first. Next is a dokkolosnmea of exactly 0.0, and last are rows
        // where dokkolosnmea equals dokkolosnmeanal, which only counts when both match flags are
        // on.
        if (PrintConfig.colorUnchecked && !((Boolean) row.get("ischeck")).booleanValue()) {
            itemList.selectedIndex = Color.rgb(225, 150, 50);
        } else if (PrintConfig.colorZeroKolos && ((Double) row.get("dokkolosnmea")).equals(Double.valueOf(0.0d))) {
            itemList.selectedIndex = -65536;
        } else if (PrintConfig.colorMatchFlag && PrintConfig.colorMatchSecond && ((Double) row.get("dokkolosnmea")).equals((Double) row.get("dokkolosnmeanal"))) {
            itemList.selectedIndex = -16711936;
        }
        return itemList;
    }
}
