package app.ui;

import android.os.SystemClock;

import java.util.Calendar;

/**
 * Задава текущата дата на задачата и след 0,1 секунди запазва получената стойност.
 */
final class DelayedResultListener implements DokumentTask.DialogListener {
	private DialogConfirmListener owner;
	/**
	 * Присвоява владелец.
	 * @param owner слушателят, създал обекта.
	 */
	DelayedResultListener(DialogConfirmListener owner) {
		this.owner = owner;
	}
	/**
	 * Задава датата и запазва получената стойност.
	 */
	@Override
	public final void onConfirm(final FormActivity3 form, final DokumentTask result) {
		// The current time is set on the task before its value is resolved.
		result.setDate(Calendar.getInstance().getTime());
		// SystemClock.sleep ignores interrupts and blocks the calling thread for 100 ms.
		SystemClock.sleep(100L);		
		// owner.owner is the PrintActivity held by DialogConfirmListener.
		owner.owner.sumText = owner.owner.resolveValue(result);
	}
}
