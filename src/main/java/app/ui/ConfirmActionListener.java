/*
 * Dialog button handler; on any button it starts a DokumentTask on the order edit screen running a
 * TextAction built from this listener and the stored payload.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmActionListener implements DialogInterface.OnClickListener {
	DocMenuClickListener host;
	private final OrderEditActivity source;
	private final Object payload;
        
        ConfirmActionListener(DocMenuClickListener h, OrderEditActivity s, Object t) {
        	host = h;
        	source = s;
        	payload = t;
        }
        
        @Override
		public final void onClick(DialogInterface dialog, int which) {
			new DokumentTask(source, new TextAction(this, payload), null, null, true, (byte)0);
		}
 }
