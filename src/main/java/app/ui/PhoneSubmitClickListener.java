/*
 * Dialog handler that copies the current document under a number made by replacing the first
 * character of docSys with '8', so 1234 becomes 8234. It then reopens the form in Copy mode with
 * that number.
 */
package app.ui;

import android.content.DialogInterface;

final class PhoneSubmitClickListener implements DialogInterface.OnClickListener {
	private EntryFormActivity host;
		
		PhoneSubmitClickListener(EntryFormActivity u) {
			host = u;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			String number = '8' + host.docSys.substring(1);
			
			BarcodeLookup.copyDocument(false, host.documentId, host.docSys, number);
			host.initForm(BaseFormActivity.RecordMode.Copy, BaseFormActivity.Back.LIST, number);
		}
	}
