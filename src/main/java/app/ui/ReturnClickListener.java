/*
 * Dialog handler that saves the host's current document through the lookup activity, without the
 * removal of zero lines that RemoveEmptyRowsListener does first.
 */
package app.ui;

import android.content.DialogInterface;

 final class ReturnClickListener implements DialogInterface.OnClickListener {
    	private BaseFormActivity host;
		private final LookupActivity target;

        ReturnClickListener(BaseFormActivity b, LookupActivity c) {
        	host = b;
        	target = c;
		}

        @Override
		public final void onClick(DialogInterface dialog, int which) {
					host.currentDocument.save((FormActivity3)target);		
		}
    }
