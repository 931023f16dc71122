/*
 * Dialog button handler that, whatever button was pressed, starts a new LoadTask built on the
 * DokumentTask given at construction and executes it with false.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmRunClickListener implements DialogInterface.OnClickListener  {
    private RetryPrintCallback owner;
    private final DokumentTask callback;


    ConfirmRunClickListener(RetryPrintCallback owner, DokumentTask callback) {
        this.owner = owner;

        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        boolean debugMode = PrintConfig.debugMode;
        new LoadTask(this.callback).execute(false);
    }

}
