/*
 * Listens for broadcasts and checks each intent's action against the one given at construction. On
 * a match it hands the intent to a BroadcastExtrasRunnable on the activity's UI thread, along with
 * the names of the two extras to read.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ActionBroadcastReceiver extends BroadcastReceiver {
    private final String action;
    private final FormActivity3 activity;
    private final String stringExtraName;
    private final String bytesExtraName;

    public ActionBroadcastReceiver(String action, FormActivity3 activity, String stringExtra, String bytesExtra) {
        this.action = action;
        this.activity = activity;
        this.stringExtraName = stringExtra;
        this.bytesExtraName = bytesExtra;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The stored action is the receiver of equals, so an intent with a null action is ignored
        // instead of throwing.
        if (this.action.equals(intent.getAction()))
            this.activity.runOnUiThread(new BroadcastExtrasRunnable(this, intent, this.activity,
                    this.stringExtraName, this.bytesExtraName));
    }
}
