/*
 * Dialog button handler for the reprint question: it starts a ChildTaskWrapper around the task and
 * then clears the task's busy flag.
 */
package app.ui;

import android.content.DialogInterface;

final class ReprintConfirmListener2 implements DialogInterface.OnClickListener {
    private ReprintPrompt2 owner;
    private final DokumentTask task;

    ReprintConfirmListener2(ReprintPrompt2 owner, DokumentTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        (new ChildTaskWrapper(this.task)).execute(new Boolean[]{false});
        // Runs after execute is called, so the flag is cleared once the wrapper has been started.
        this.task.setBusy(false);
    }
}
