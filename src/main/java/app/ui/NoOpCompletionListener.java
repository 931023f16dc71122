package app.ui;

final class NoOpCompletionListener implements ConfirmTask.DialogListener {
	
        private ReloadClickListener host;
        
        NoOpCompletionListener(ReloadClickListener r) {
        	host = r;
        }
        
        /**
         * Completion changes neither the form nor the task.
         */
        @Override
        public final void onComplete(FormActivity3 form, ConfirmTask child) {
        	
        }
}
