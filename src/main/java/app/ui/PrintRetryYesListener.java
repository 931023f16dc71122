/*
 * Yes button of the print-retry dialog: it runs the task again through ChildTaskWrapper and then
 * clears the task's busy flag.
 */
package app.ui;

import android.content.DialogInterface;

final class PrintRetryYesListener implements DialogInterface.OnClickListener {
	private PrintRetryPrompt host;
	private final DokumentTask target;
        
        PrintRetryYesListener(PrintRetryPrompt p, DokumentTask c) {
        	host = p;
        	target = c;
        }
        
        @Override
		public final void onClick(DialogInterface dialog, int which) {
			new ChildTaskWrapper(target).execute(false);
			target.setBusy(false);
		}
}
