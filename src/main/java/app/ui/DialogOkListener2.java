/*
 * Calls the static BarcodeDocumentActivity.editItem with its host, whichever dialog button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogOkListener2 implements DialogInterface.OnClickListener {

    private BarcodeDocumentActivity host;

    DialogOkListener2(BarcodeDocumentActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BarcodeDocumentActivity.editItem(this.host);
    }

}
