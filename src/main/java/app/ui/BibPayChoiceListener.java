/*
 * Dialog choice handler: the pressed index n selects one of the note box's help-link rows, and
 * that row's bibpay_c value goes into the box before the owner applies the payment type.
 */
package app.ui;

import android.content.DialogInterface;

final class BibPayChoiceListener
implements DialogInterface.OnClickListener {
    private RecordEditActivity owner;

    BibPayChoiceListener(RecordEditActivity recordEditActivity) {
        this.owner = recordEditActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.owner.noteBox.setValue(this.owner.noteBox.helpLink.rows.get(n).get("bibpay_c"));
        RecordEditActivity.applyPaymentType(this.owner);
    }
}
