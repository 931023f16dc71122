/*
 * When a reprint is confirmed, starts a ChildTaskWrapper for the document task with a false
 * argument, then clears the task's busy flag.
 */
package app.ui;

import android.content.DialogInterface;

final class ReprintConfirmListener implements DialogInterface.OnClickListener {
	private ReprintPrompt prompt;
	private final DokumentTask task;

	ReprintConfirmListener(ReprintPrompt prompt, DokumentTask task) {
		this.prompt = prompt;
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DokumentTask task = this.task;
		(new ChildTaskWrapper(task)).execute(new Boolean[]{Boolean.valueOf(false)});
		this.task.setBusy(false);
	}
}
