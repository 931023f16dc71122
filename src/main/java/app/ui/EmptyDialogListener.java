/*
 * Dialog click handler bound to a document list screen; its onClick takes no action for any
 * button.
 */
package app.ui;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	private DocumentListScreen owner;
	
	EmptyDialogListener(DocumentListScreen parent) {
		owner = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int witch) {
	}
	
}
