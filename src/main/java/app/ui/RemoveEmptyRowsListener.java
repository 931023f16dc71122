/*
 * Dialog handler that removes every document line whose doknaccenosnmea equals 0.0 and then saves
 * the document through the lookup activity.
 */
package app.ui;

import android.content.DialogInterface;

  final class RemoveEmptyRowsListener implements DialogInterface.OnClickListener {

    	private BaseFormActivity host;
		private final LookupActivity target;

        RemoveEmptyRowsListener(BaseFormActivity b, LookupActivity c) {
        	host = b;
        	target = c;
		}

        @Override
		public final void onClick(DialogInterface dialog, int which) {
			// Going backwards means that removing index i does not shift lines that have not been
			// checked yet.
			for (int i = host.currentDocument.lines.size() - 1; i >=0 ; i--) {
				if (((Double)host.currentDocument.lines.get(i).get("doknaccenosnmea")).equals(0d))
					host.currentDocument.lines.remove(i);
			}
			host.currentDocument.save((FormActivity3)target);
		}
    }
