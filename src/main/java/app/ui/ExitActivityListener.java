/*
 * Dialog button handler that clears the submit activity's savedFocus and focusNext, then finishes
 * it.
 */
package app.ui;

import android.content.DialogInterface;

final class ExitActivityListener implements DialogInterface.OnClickListener {
    private SubmitActivity owner;

    ExitActivityListener(SubmitActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FormActivity3 form = owner;
        form.savedFocus = null;
        form.focusNext = false;
        form.finish();
    }
}
