package app.ui;

import android.content.DialogInterface;

/**
 * Closes the owning StockEntryActivity2 whichever dialog button was pressed, first clearing the
 * saved focus and the focus-next flag, as closeForm does.
 */
final class FinishClickListener3 implements DialogInterface.OnClickListener
{
    private StockEntryActivity2 owner;

    FinishClickListener3(StockEntryActivity2 activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FormActivity3 form = this.owner;
        form.savedFocus = null;
        form.focusNext = false;
        form.finish();
    }
}
