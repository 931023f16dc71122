/*
 * Runs on the UI thread and turns a received intent into a scan value and an extra string, which
 * it passes to the activity's onScanResult. The scan value comes from the bytes-extra name: first
 * as a byte array, then as a string.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

final class BroadcastExtrasRunnable implements Runnable {
    private ActionBroadcastReceiver receiver;
    private final Intent intent;
    private final FormActivity3 activity;
    private final String stringExtraName;
    private final String bytesExtraName;

    BroadcastExtrasRunnable(ActionBroadcastReceiver receiver, Intent intent, FormActivity3 activity, String stringExtraName, String bytesExtraName) {
        this.receiver = receiver;
        this.intent = intent;
        this.activity = activity;
        this.stringExtraName = stringExtraName;
        this.bytesExtraName = bytesExtraName;
    }

    @Override
    public final void run() {
        String scanResult = "";
        String trace = "";

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Builds a listing such as "a : 1,b : NULL," covering every extra, which is shown only
            // when the activity is a LoginActivity.
            for (String key : extras.keySet())
                trace += key + " : " + (extras.get(key) != null ? extras.get(key) : "NULL") + ",";
        }

        if (this.activity instanceof LoginActivity) {
            Toast.makeText(this.activity, trace, Toast.LENGTH_LONG).show();
        }

        String extraData = "";
        if (!this.stringExtraName.isEmpty())
            extraData = this.intent.getStringExtra(this.stringExtraName);

        // The instanceof check keeps a string-valued extra from being read as bytes; the bytes are
        // decoded with the platform default charset.
        if (extras != null && extras.get(this.bytesExtraName) instanceof byte[])
            scanResult = new String(this.intent.getByteArrayExtra(this.bytesExtraName));

        // Falls back to the string form when there was no byte array or the bytes decoded to an
        // empty string.
        if (scanResult.isEmpty())
            scanResult = this.intent.getStringExtra(this.bytesExtraName);

        this.activity.onScanResult(scanResult, extraData);
    }
}
