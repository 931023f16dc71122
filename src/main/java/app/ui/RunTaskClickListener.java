package app.ui;

import android.content.DialogInterface;

final class RunTaskClickListener implements DialogInterface.OnClickListener {
    private ReprintPrompt2 host;
    private final ConfirmTask request;

    RunTaskClickListener(ReprintPrompt2 owner, ConfirmTask request) {
        this.host = owner;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs the stored confirm request on a new ExecuteTask, with false as its only argument.
        new ExecuteTask(request).execute(new Boolean[] {
                Boolean.valueOf(false)});
    }
}
