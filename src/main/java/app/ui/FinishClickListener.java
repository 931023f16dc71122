/*
 * Button handler that closes the login screen after clearing its savedFocus and turning off
 * focusNext.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class FinishClickListener implements GLButton.GLClickListener {
    private LoginActivity parent;

    FinishClickListener(LoginActivity mainActivity) {
        parent = mainActivity;
    }

    @Override
    public final void onClick() {
        parent.savedFocus = null;
        parent.focusNext = false;
        parent.finish();
    }
}
