/*
 * DokumentTask dialog listener whose onConfirm ignores both the form and the task.
 */
package app.ui;

final class NoOpCompletionListener implements DokumentTask.DialogListener {
	
        private ReloadClickListener host;
        
        NoOpCompletionListener(ReloadClickListener r) {
        	host = r;
        }
        
        @Override
        public final void onConfirm(FormActivity3 form, DokumentTask child) {
        	
        }
}
