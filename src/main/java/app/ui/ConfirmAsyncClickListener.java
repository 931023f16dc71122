/*
 * On any dialog button, starts a ChildTaskWrapper over the stored DokumentTask with the single
 * argument false, then sets the task's busy flag to false.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmAsyncClickListener implements DialogInterface.OnClickListener  {
    private RetryPrintCallback owner;
    private final DokumentTask callback;


    ConfirmAsyncClickListener(RetryPrintCallback owner, DokumentTask callback) {
        this.owner = owner;

        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        new ChildTaskWrapper(this.callback).execute(new Boolean[]{ false });
        this.callback.setBusy(false);
    }

}
