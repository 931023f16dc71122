/*
 * Dialog click handler that starts a ChildTaskWrapper around the DokumentTask with false as its
 * argument, then clears the task's busy flag.
 */
package app.ui;

import android.content.DialogInterface;

final class ReprintChoiceListener implements DialogInterface.OnClickListener {
    private ReprintPromptAction parent;
    private final DokumentTask callback;

    ReprintChoiceListener(ReprintPromptAction action, DokumentTask task) {
        this.parent = action;
        this.callback = task;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index is ignored, so every click runs the same steps. The wrapper is
        // started before busy is cleared.
        new ChildTaskWrapper(this.callback).execute(new Boolean[]{false});
        this.callback.setBusy(false);
    }
}
