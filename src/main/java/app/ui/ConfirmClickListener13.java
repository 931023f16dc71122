/*
 * Dialog button handler that passes a stored barcode match back to its barcode document screen
 * through the static addMatch helper, with false as the third argument, whichever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener13 implements DialogInterface.OnClickListener {
    private final BarcodeLookup.BarcodeMatch callback;
    private BarcodeDocumentActivity owner;

    ConfirmClickListener13(BarcodeDocumentActivity owner2, BarcodeLookup.BarcodeMatch match) {
        this.owner = owner2;
        this.callback = match;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        BarcodeDocumentActivity.addMatch(this.owner, this.callback, false);
    }
}
