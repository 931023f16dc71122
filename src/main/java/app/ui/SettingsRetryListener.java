package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsRetryListener implements DialogInterface.OnClickListener {
	private DokumentTask parent;
	private final boolean flag;
	
	SettingsRetryListener(DokumentTask parent, boolean flag) {
		this.parent = parent;
		this.flag = flag;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The same flag also goes to the aux task through execute.
		final Intent intent = new Intent(flag ? null : parent.activity, LockScreenActivity.class);
		final FormActivity3 activity = flag ? null : parent.activity;
		// Order: clear instance, start LockScreenActivity, reset parent, then run a fresh
		// auxiliary task.
		FormActivity3.instance = null;
		
		activity.startActivity(intent);
		DokumentTask.prepareRetry(parent);
		
		parent.auxTask = new TaskOwnerAux(this, parent);
		parent.auxTask.execute(flag);
	}
}
