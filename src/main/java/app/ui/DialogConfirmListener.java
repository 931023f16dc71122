/*
 * On a dialog button click, clears the owner's input box and starts a DokumentTask on host. A
 * DelayedResultListener stores the result, and a PrinterTimeDialogListener receives label.
 */
package app.ui;

import android.content.DialogInterface;

final class DialogConfirmListener implements android.content.DialogInterface.OnClickListener
{
	/**
	 * Package-visible because DelayedResultListener writes the result through owner.owner.
	 */
	PrintActivity owner;
	private final PrintActivity host;
	private final String label;
	
	DialogConfirmListener(PrintActivity owner, final PrintActivity host, final String label) {
		this.owner = owner;
		this.host = host;
		this.label = label;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.inputBox.setValue("");
		new DokumentTask(host, new DelayedResultListener(this), null, new PrinterTimeDialogListener(this, label), false);
	}
}
