package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsDialogListener implements DialogInterface.OnClickListener {
    private LoginActivity.LoginTask parentHolder;

    SettingsDialogListener(LoginActivity.LoginTask holder) {
        parentHolder = holder;
    }

    /**
     * The server address is missing or unreachable: opens the network settings over the login.
     */
    @Override
    public final void onClick(DialogInterface dialog, int witch) {
        Intent intent = new Intent(parentHolder.activity, NetworkSettingsActivity.class);
        FormActivity3.instance = parentHolder.activity;
        parentHolder.activity.startActivity(intent);
    }
}
