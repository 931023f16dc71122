/*
 * Dialog button handler that ignores which button was pressed and only refreshes the main form.
 */
package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

public final class MainFormDismissListener
implements DialogInterface.OnClickListener {
    private MainForm form;

    public MainFormDismissListener(MainForm mainForm) {
        this.form = mainForm;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        MainForm.refresh(this.form);
    }
}
