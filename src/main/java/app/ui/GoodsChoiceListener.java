/*
 * Dialog listener that maps the chosen index back to a barcode match and selects the row for that
 * good.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

final class GoodsChoiceListener implements DialogInterface.OnClickListener {
    private final ArrayList items;
    private DocumentLinesActivity2 owner;

    GoodsChoiceListener(DocumentLinesActivity2 owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        // The index comes from the dialog list built from items, so each element must be a
        // BarcodeLookup.BarcodeMatch.
        this.owner.selectRowForGood((BarcodeLookup.BarcodeMatch) this.items.get(index));
    }
}
