/*
 * Dialog handler that makes the same connect call as ResetClickListener: the owner creates a
 * connection with true and connects.
 */
package app.ui;

import android.content.DialogInterface;

final class RetryClickListener2 implements DialogInterface.OnClickListener {
		private DocumentFormActivity.ConnectTask holder;
		
		RetryClickListener2(DocumentFormActivity.ConnectTask s) {
			holder = s;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			((DocumentFormActivity.ConnectTask)holder).owner.connect(((DocumentFormActivity.ConnectTask)holder).owner.createConnection(true));
		}
	}
