/*
 * Dialog handler for choosing one of several matching lines. The clicked index picks a code, and
 * the grid row whose dokpornom equals it is selected. The barcode match's quantity then goes to
 * that row.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.ArrayList;

final class RowChoiceListener implements
        DialogInterface.OnClickListener {
    private DocumentLinesActivity2 activity;
    private final ArrayList codes;
    private final BarcodeLookup.BarcodeMatch match;

    RowChoiceListener(DocumentLinesActivity2 documentLinesActivity2,
            ArrayList inputArrayList, BarcodeLookup.BarcodeMatch inputMatch) {
        this.activity = documentLinesActivity2;
        this.codes = inputArrayList;
        this.match = inputMatch;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
            int paramInt) {
        this.activity.itemGrid.selectRow("dokpornom",
                (String) this.codes.get(paramInt));
        DataRow[] rows = new DataRow[1];
        // The row is read as the navigator's current one right after selectRow.
        rows[0] = this.activity.itemGrid.table.navigator.current();
        this.activity.applyItemQuantity(this.match, rows[0]);
    }
}
