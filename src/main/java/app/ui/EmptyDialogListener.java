package app.ui;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {
	private DocActionListener owner;
	
	EmptyDialogListener(DocActionListener parent) {
		owner = parent;
	}

	/**
	 * No action; a button bound to this only lets the dialog close.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int witch) {
	}
	
}
