/*
 * On any dialog button, adds the item to the document by calling addItemToDocument with true.
 */
package app.ui;

import android.content.DialogInterface;

final class DeclineListener implements
        DialogInterface.OnClickListener {
    private DocumentLinesActivity2 activity;

    DeclineListener(DocumentLinesActivity2 documentLinesActivity2) {
        this.activity = documentLinesActivity2;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
            int paramInt) {
        this.activity.addItemToDocument(true);
    }
}
