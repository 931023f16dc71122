/*
 * Click handler that opens LockScreenActivity and then runs follow-up steps on the DokumentTask.
 * For an embedded holder it launches from the dialog's own context. Otherwise it launches from the
 * task's activity, falling back to the dialog's context when that activity is null. Before
 * starting the activity it clears the static FormActivity3.instance. Afterwards it calls
 * access$500 and then either access$1600 (embedded) or access$1500 (not embedded), each with true.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class OpenActivityClickListener implements DialogInterface.OnClickListener
{
    private DokumentTask.ReloadTaskParams holder;

    OpenActivityClickListener(DokumentTask.ReloadTaskParams holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FormActivity3 sender;
        if (holder.embedded) {
            DokumentTask task = holder.task;
            sender = null;
        } else
            sender = holder.task.activity;
        // Whenever sender is null, dialog must be a Dialog for this cast to supply a context.
        Context context = sender != null ? sender : ((Dialog) dialog).getContext();
        Intent intent = new Intent(context, LockScreenActivity.class);
        if (holder.embedded) {
            DokumentTask task = holder.task;
            sender = null;
        } else
            sender = holder.task.activity;
        FormActivity3.instance = null;
        context.startActivity(intent);
        DokumentTask.access$500(holder.task);
        if (!holder.embedded)
            DokumentTask.access$1500(holder.task, true);
        else
            DokumentTask.access$1600(holder.task, true);
    }
}
