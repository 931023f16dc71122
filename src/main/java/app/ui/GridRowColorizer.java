/*
 * Decides, row by row, whether to mark a grid row by comparing its price field with a reference
 * value from a goods list held in a static field that is found by reflection. A new ItemList is
 * returned for every row, and its selectedIndex is set only on a match.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLGrid;

/**
 * Row coloring for the item grid.
 *
 */
final class GridRowColorizer implements GLGrid.ExtraColoring {
    private DocumentLinesActivity2 adapter;

    GridRowColorizer(DocumentLinesActivity2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public GLGrid.ItemList colorFor(DataRow row) {
        try {
            GLGrid.ItemList itemList = adapter.itemGrid.new ItemList();

            // Highlight rows whose price is below the good's dokdoscen value
            FilterableRowList goods = (FilterableRowList) ReflectionLoader.forName("prn.\u4e28").getField("\u141d").get(null);
            DataRow good = goods.find(row.get("bibgood_c"));
            // The null checks run before the Double casts, so a row missing either field is left
            // unmarked instead of failing while unboxing.
            if (
                    PrintConfig.highlightLowPrices &&
                    row.get("bibgood_c") != null &&
                    row.get("dokcenosnmea") != null &&
                    good != null &&
                    ((Double) row.get("dokcenosnmea")).doubleValue() < ((Double) good.get("dokdoscen")).doubleValue()
            ) {
                itemList.selectedIndex = -65281;
            }
            return itemList;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, leaves unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
