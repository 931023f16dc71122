/*
 * Button listener that opens DocumentFormActivity for spr16 with a fixed KodSpr code and clears
 * FormActivity3.instance first; BranchSelectActivity.openSprForm takes the same steps for any
 * code.
 */
package app.ui;

import android.content.Intent;

import net.cyneno.global2mobile.Controls.GLButton;

final class OpenSpr16ClickListener implements GLButton.GLClickListener {

	private BranchSelectActivity activity;

	OpenSpr16ClickListener(BranchSelectActivity a) {
		activity = a;
	}

	@Override
	public final void onClick() {
		final Intent myIntent = new Intent(activity, DocumentFormActivity.class);
		myIntent.putExtra("KodSpr", "0000000007");
		myIntent.putExtra("ShortSprName", "spr16");	
		FormActivity3.instance = null;
        activity.startActivity(myIntent);
	}
}
