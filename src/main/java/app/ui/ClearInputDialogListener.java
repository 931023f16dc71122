/*
 * Dialog button handler that, whatever button was pressed, ends the SaveTask's outer activity
 * through finishWithResult with a null result.
 */
package app.ui;

import android.content.DialogInterface;

final class ClearInputDialogListener implements DialogInterface.OnClickListener  {
    private ItemEditActivity.SaveTask inputHolder;


    ClearInputDialogListener(ItemEditActivity.SaveTask inputHolder) {
        this.inputHolder = inputHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        inputHolder.outer.finishWithResult((String) null);
    }

}
