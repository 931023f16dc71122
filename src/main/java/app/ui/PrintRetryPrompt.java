/*
 * DokumentTask listener that, on confirm, shows a yes/no dialog asking whether to try printing
 * again; both button handlers receive the task.
 */
package app.ui;

final class PrintRetryPrompt implements DokumentTask.DialogListener {
	private ReloadClickListener host;
        
        PrintRetryPrompt(ReloadClickListener r) {
        	host = r;
        }
        
        @Override
		public final void onConfirm(FormActivity3 form, DokumentTask task) {
			new MessageDialog(form, "Внимание!", "Повторен опит за печат?", "YESNO", new PrintRetryYesListener(this, task), new PrintCancelListener(this, task));
		}
}
