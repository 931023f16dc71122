/*
 * Dialog button handler that clears the entry form's savedFocus and focusNext, then finishes the
 * activity.
 */
package app.ui;

import android.content.DialogInterface;

final class CloseActivityListener implements DialogInterface.OnClickListener {
    private EntryFormActivity activity;

    CloseActivityListener(EntryFormActivity entryForm) {
        activity = entryForm;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FormActivity3 form = activity;
        form.savedFocus = null;
        form.focusNext = false;
        form.finish();
    }
}
