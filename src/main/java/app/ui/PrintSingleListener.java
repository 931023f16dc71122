/*
 * Prints only for an open document. With exactly one row it calls print(false,false,true). With
 * any other count and multiple false it calls print(true,true,false).
 */
package app.ui;

import android.content.DialogInterface;

final class PrintSingleListener implements DialogInterface.OnClickListener {

    private BaseFormActivity.ActivityState form;

    private final FormActivity3 activity;

    private final boolean multiple;

    PrintSingleListener(BaseFormActivity.ActivityState form, FormActivity3 activity, boolean multiple) {
        this.form = form;
        this.activity = activity;
        this.multiple = multiple;
    }

    @Override
    public final void onClick(DialogInterface arg0, int which) {
        // Every other combination does nothing, including a non-open status or multiple set with
        // several rows.
        if (this.form.rows.size() == 1) {
            if (this.form.documentInfo.status.equals(BaseFormActivity.DocumentState.OPEN)) {
                this.form.print(this.activity, false, false, true);
            }
        } else if (!this.multiple && this.form.documentInfo.status.equals(BaseFormActivity.DocumentState.OPEN)) {
            this.form.print(this.activity, true, true, false);
        }
    }
}
