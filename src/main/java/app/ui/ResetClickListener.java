/*
 * Dialog handler; on any button it has the connect task's owner create a connection with flag true
 * and connect with it, the same call ConfirmClickListener10 makes.
 */
package app.ui;

import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {
		private DocumentFormActivity.ConnectTask holder;
		
		ResetClickListener(DocumentFormActivity.ConnectTask s) {
			this.holder = s;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			((DocumentFormActivity.ConnectTask)this.holder).owner.connect(((DocumentFormActivity.ConnectTask)this.holder).owner.createConnection(true));
		}
	}
