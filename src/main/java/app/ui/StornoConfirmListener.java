/*
 * Runs after a storno. It takes the ItemEditActivity reached through the task's parentForm. If
 * that activity's parent is a BaseFormActivity, the parent gets finishWith with New mode, Closed
 * back state and the item code. The activity then clears its focus fields and finishes.
 */
package app.ui;

import android.content.DialogInterface;

final class StornoConfirmListener implements DialogInterface.OnClickListener {

    private StornoDocumentTask stornoTask;

    StornoConfirmListener(StornoDocumentTask task) {
        this.stornoTask = task;
    }

    @Override
    public final void onClick(DialogInterface dlg, int button) {
        ItemEditActivity host = this.stornoTask.parentForm.parent;
        if (host.parentForm != null && host.parentForm instanceof BaseFormActivity) {
            ((BaseFormActivity) host.parentForm).finishWith(
                    BaseFormActivity.RecordMode.New,
                    BaseFormActivity.Back.Closed,
                    host.itemCode
            );
        }

        host.savedFocus = null;
        host.focusNext = false;
        host.finish();
    }
}
