/*
 * Dialog click handler that reaches the login activity through the login task and closes it,
 * clearing savedFocus and focusNext before finish, whatever button is pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    private LoginActivity.LoginTask parentHolder;

    FinishDialogListener(LoginActivity.LoginTask holder) {
        parentHolder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int witch) {
    	parentHolder.activity.savedFocus = null;
    	parentHolder.activity.focusNext = false;
    	parentHolder.activity.finish();
    }
}
