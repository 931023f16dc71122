/*
 * Dialog click handler that starts a DokumentTask for the printer status activity with two
 * callbacks. TimestampCallback stamps the task and recomputes the default text, and
 * PrintTimeCallback shows that text and reports the message as the printer time.
 */
package app.ui;

import android.content.DialogInterface;

final class PrintConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Package-visible so both callbacks reach the activity through this listener.
	 */
	PrinterStatusActivity owner;
	private final PrinterStatusActivity dialog;
	private final String message;

	PrintConfirmListener(PrinterStatusActivity activity, PrinterStatusActivity dialog, String message) {
		this.owner = activity;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		boolean fiscal = owner.fiscal;
		new DokumentTask(dialog, new TimestampCallback(this), null,
				new PrintTimeCallback(this, message), false);
	}
}
