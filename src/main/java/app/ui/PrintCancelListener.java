/*
 * No button of the print-retry dialog: instead of retrying, it runs a LoadTask for the same
 * DokumentTask with false.
 */
package app.ui;

import android.content.DialogInterface;

final class PrintCancelListener implements DialogInterface.OnClickListener {
	private PrintRetryPrompt host;
	private final DokumentTask job;
        
        PrintCancelListener(PrintRetryPrompt p, DokumentTask c) {
        	host = p;
        	job = c;
        }
        
        @Override
		public final void onClick(DialogInterface dialog, int which) {
      	   boolean debug = PrintConfig.debugMode;
      	   new LoadTask(job).execute(false);
		}
}
