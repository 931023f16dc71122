/*
 * Gives the item grid a per-row colour style based on the row's quantity fields and two
 * PrintConfig flags.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLGrid;

final class RowStyleProvider implements GLGrid.ExtraColoring {
    private DocumentLinesActivity2 owner;

    RowStyleProvider(DocumentLinesActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final GLGrid.ItemList colorFor(DataRow row) {
        GLGrid.ItemList style = this.owner.itemGrid.new ItemList();
        // The zero check runs first, so a row whose quantity is 0.0 and matches dokkolosnmeanal is
        // coloured red. Double.equals treats -0.0 as different from 0.0.
        if (PrintConfig.highlightZeroStock && ((Double) row.get("dokkolosnmea")).equals(0.0D)) {
            // red
            style.selectedIndex = -65536;
        } else if (PrintConfig.highlightMatching && ((Double) row.get("dokkolosnmea")).equals((Double) row.get("dokkolosnmeanal"))) {
            // green
            style.selectedIndex = -16711936;
        }

        // If neither rule applies, the style is returned with its default selectedIndex.
        return style;
    }
}
