package app.ui;

import net.cyneno.global2mobile.Controls.GLGrid;

/**
 * The lines' colouring in STOCK mode: the zero-stock and matching highlights of RowStyleProvider,
 * which compare with the available quantity only that mode shows.
 */
final class ZeroStockColoring implements GLGrid.ExtraColoring {
    private final RowStyleProvider styles;

    ZeroStockColoring(DocumentLinesActivity2 owner) {
        this.styles = new RowStyleProvider(owner);
    }

    @Override
    public final GLGrid.ItemList colorFor(DataRow row) {
        return this.styles.colorFor(row);
    }
}
