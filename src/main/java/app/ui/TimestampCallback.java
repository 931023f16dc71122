/*
 * DokumentTask callback that sets the next task's date to the current time, waits 100 ms, and then
 * stores the default text the activity computes from that task.
 */
package app.ui;

import android.os.SystemClock;

import java.util.Calendar;

final class TimestampCallback implements DokumentTask.DialogListener {
	private PrintConfirmListener parent;

	TimestampCallback(PrintConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onConfirm(FormActivity3 form, DokumentTask nextTask) {
		nextTask.setDate( Calendar.getInstance().getTime());

		SystemClock.sleep(100L);

		parent.owner.defaultText = parent.owner.computeDefaultText(nextTask);
	}
}
