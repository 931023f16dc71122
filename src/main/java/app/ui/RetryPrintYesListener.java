/*
 * Yes handler for the reprint prompt: it starts a ChildTaskWrapper around the task with a single
 * false argument, then clears the task's busy flag.
 */
package app.ui;

import android.content.DialogInterface;

final class RetryPrintYesListener
    implements android.content.DialogInterface.OnClickListener
{

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        DokumentTask dokumenttask = job;
        (new ChildTaskWrapper(dokumenttask)).execute(new Boolean[] {
            Boolean.valueOf(false)
        });
        // Runs right after execute returns on this click, before any later dialog events.
        job.setBusy(false);
    }

    private final DokumentTask job;
    private ReprintDialogAction owner;

    RetryPrintYesListener(ReprintDialogAction reprintdialogaction, DokumentTask dokumenttask)
    {
        owner = reprintdialogaction;
        job = dokumenttask;
    }
}
