package app.ui;

import android.content.DialogInterface;

final class PrintCancelListener implements DialogInterface.OnClickListener {
	private PrintRetryPrompt host;
	private final ConfirmTask job;
        
        PrintCancelListener(PrintRetryPrompt p, ConfirmTask c) {
        	host = p;
        	job = c;
        }
        
        @Override
		public final void onClick(DialogInterface dialog, int which) {
      	   boolean debug = PrintConfig.debugMode;
      	   // Declining the retry still runs ExecuteTask on the same job.
      	   new ExecuteTask(job).execute(false);
		}
}
