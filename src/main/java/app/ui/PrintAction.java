/*
 * Runs a print sequence when a document task is confirmed, driven by five option flags on the
 * printer settings activity. The blocks run in a fixed order: fifth, second, fourth, first, third.
 * Each block whose flag is set starts the task with one of the three captured lines, calls a
 * static activity helper, then rereads the activity's delayMillis. The last three blocks first
 * sleep for that delay, so each step waits the delay left by the step before it.
 */
package app.ui;

import android.os.SystemClock;

final class PrintAction implements DokumentTask.DialogListener {
	private PrinterSettingsActivity activity;
	private final String firstLine;
	private final String secondLine;
	private final String thirdLine;

	PrintAction(PrinterSettingsActivity activity, String firstLine, String secondLine, String thirdLine) {
		this.activity = activity;
		this.firstLine = firstLine;
		this.secondLine = secondLine;
		this.thirdLine = thirdLine;
	}

	@Override
	public final void onConfirm(FormActivity3 form, DokumentTask task) {
		// Stays 0 if no earlier block ran, so the first sleep then returns at once.
		int delayMillis = 0;
		if(this.activity.fifthOptionSet) {
			boolean otherMode = !task.model.equals(PrintConfig.DEFAULT_MODE);
			if(PrintConfig.debugEnabled) {;
			}

			// Only this call passes the second line, as an empty string when it is null, and only
			// this call sets the third boolean argument to true.
			task.start(this.firstLine, false, true, false, this.secondLine != null?this.secondLine.toString():"", false, "", -1.0D, null, null);
			PrinterSettingsActivity.computeDelay(this.activity);
			delayMillis = this.activity.delayMillis;
			if(PrintConfig.debugEnabled) {;
			}
		}

		if(this.activity.secondOptionSet) {
			// Differs from the later calls only in its fourth boolean argument, which is true.
			task.start(this.thirdLine, false, false, true, null, false, "", -1.0D, null, null);
			PrinterSettingsActivity.reloadOptions(this.activity);
			delayMillis = this.activity.delayMillis;
		}

		if(this.activity.fourthOptionSet) {
			// SystemClock.sleep blocks the calling thread for the whole delay.
			SystemClock.sleep(delayMillis);
			task.start(this.thirdLine, false, false, false, null, false, "", -1.0D, null, null);
			PrinterSettingsActivity.markPrinted(this.activity);
			delayMillis = this.activity.delayMillis;
		}

		if(this.activity.firstOptionSet) {
			SystemClock.sleep(delayMillis);
			task.start(this.firstLine, false, false, false, null, false, "", -1.0D, null, null);
			PrinterSettingsActivity.resetOptions(this.activity);
			delayMillis = this.activity.delayMillis;
		}

		if(this.activity.thirdOptionSet) {
			SystemClock.sleep(delayMillis);
			task.start(this.firstLine, false, false, false, null, false, "", -1.0D, null, null);
			PrinterSettingsActivity.finishPrint(this.activity);
			delayMillis = this.activity.delayMillis;
		}

	}
}
