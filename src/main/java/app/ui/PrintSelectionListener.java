/*
 * Picks the three boolean arguments for ActivityState.print from the row count, the document
 * status and the multiple flag.
 */
package app.ui;

import android.content.DialogInterface;

final class PrintSelectionListener implements DialogInterface.OnClickListener {

    private BaseFormActivity.ActivityState form;

    private final FormActivity3 activity;

    private final boolean multiple;

    PrintSelectionListener(BaseFormActivity.ActivityState form, FormActivity3 activity, boolean multiple) {
        this.form = form;
        this.activity = activity;
        this.multiple = multiple;
    }

    @Override
    public final void onClick(DialogInterface arg0, int which) {
        // One row: a non-open document, or a row without bibgood_c, prints with
        // (false,false,true); otherwise it prints with (false,true,false).
        if (this.form.rows.size() == 1) {
            if (!this.form.documentInfo.status.equals(BaseFormActivity.DocumentState.OPEN) || this.form.rows.get(0).get("bibgood_c") == null) {
                this.form.print(this.activity, false, false, true);
            } else {
                this.form.print(this.activity, false, true, false);
            }
        } else if (this.multiple) {
            if (this.form.documentInfo.status.equals(BaseFormActivity.DocumentState.OPEN)) {
                this.form.print(this.activity, false, true, false);
            } else {
                return;
            }
        } else if (this.form.documentInfo.status.equals(BaseFormActivity.DocumentState.OPEN)) {
            this.form.print(this.activity, false, true, false);
        } else {
            this.form.print(this.activity, true, true, false);
        }
    }
}
