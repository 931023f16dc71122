/*
 * Dialog button handler that wraps the stored DokumentTask in a new LoadTask and executes it with
 * a single false Boolean argument, creating a fresh LoadTask for each click.
 */
package app.ui;

import android.content.DialogInterface;

final class RunTaskClickListener implements DialogInterface.OnClickListener {
    private ReprintPrompt2 host;
    private final DokumentTask request;

    RunTaskClickListener(ReprintPrompt2 owner, DokumentTask request) {
        this.host = owner;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new LoadTask(request).execute(new Boolean[] {
                Boolean.valueOf(false)});
    }
}
