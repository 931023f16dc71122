/*
 * On confirmation, resets the submit activity held by the location callback by calling its
 * resetForm. The action button is read beforehand but not passed on.
 */
package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLButton;

final class ResetConfirmListener implements
		DialogInterface.OnClickListener {
	private GpsLocationCallback owner;

	ResetConfirmListener(GpsLocationCallback activity) {
		this.owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SubmitActivity submitActivity = this.owner.activity;
		GLButton button = this.owner.activity.actionButton;
		submitActivity.resetForm();
	}
}
