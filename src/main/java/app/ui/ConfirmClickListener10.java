/*
 * Dialog handler; on any button it has the connect task's owner create a connection with flag true
 * and then connect with it.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener10 implements DialogInterface.OnClickListener {
		private DocumentFormActivity.ConnectTask holder;
		
		ConfirmClickListener10(DocumentFormActivity.ConnectTask s) {
			holder = s;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			((DocumentFormActivity.ConnectTask)holder).owner.connect(((DocumentFormActivity.ConnectTask)holder).owner.createConnection(true));
		}
	}
