/*
 * List dialog listener that adds the barcode match at the tapped position to the owner through
 * BarcodeDocumentActivity.addMatch, with its flag set to true.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ListItemSelectClick implements DialogInterface.OnClickListener {
    private BarcodeDocumentActivity owner;
    private final ArrayList items;

    ListItemSelectClick(BarcodeDocumentActivity owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BarcodeDocumentActivity.addMatch(owner, (BarcodeLookup.BarcodeMatch) items.get(which), true);
    }
}
