/*
 * Closes a BaseFormActivity from a dialog button, saving it first only when the flag given at
 * construction is true.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmFinishListener implements DialogInterface.OnClickListener {

    private BaseFormActivity document;

    private final boolean closeFlag;

    ConfirmFinishListener(BaseFormActivity document, boolean takeAction) {
        this.document = document;
        this.closeFlag = takeAction;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.closeFlag) {
            this.document.saveDocument();
        }
        // Runs after the optional save and before the focus fields are cleared and finish is
        // called.
        BaseFormActivity.access$500(this.document);
        FormActivity3 form = this.document;
        form.savedFocus = null;
        form.focusNext = false;
        form.finish();
    }
}
