package app.ui;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
	private DocumentEditActivity owner;

	DialogOkListener(DocumentEditActivity activity){
		super();
		owner = activity;
	}

	/**
	 * Every dialog button, whatever the value of which, saves the activity's line.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		owner.saveDocument();
	}
}
