package app.ui;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
	private DocumentEditActivity owner;

	DialogOkListener(DocumentEditActivity activity){
		super();
		owner = activity;
	}

	/**
	 * Every dialog button, whatever the value of which, runs access$900 on the activity.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		DocumentEditActivity.access$900(owner);
	}
}
