/*
 * Deletes every row whose doknaccenosnmea equals 0.0, then reopens the document data in the given
 * LookupActivity.
 */
package app.ui;

import android.content.DialogInterface;

final class RemoveZeroRowsListener implements DialogInterface.OnClickListener {

    private BaseFormActivity document;

    private final LookupActivity form;

    RemoveZeroRowsListener(BaseFormActivity document, LookupActivity form) {
        this.document = document;
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Walks backwards so a removal does not shift rows still to visit. A null value throws,
        // and -0.0 is not equal to 0.0 under Double.equals, so such a row stays.
        for (int i = this.document.documentData.rows.size() - 1; i >= 0; i--) {
            if (((Double) this.document.documentData.rows.get(i).get("doknaccenosnmea")).equals(0.0)) {
                this.document.documentData.rows.remove(i);
            }
        }
        this.document.documentData.open((FormActivity3) this.form);
    }
}
