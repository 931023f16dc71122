/*
 * Runnable that calls moveFocusNext on its FormActivity3; the date listeners post it 100 ms after
 * storing a picked date.
 */
package app.ui;

import android.app.DatePickerDialog;

final class ActivityRefreshTask implements Runnable {
    private DatePickerDialog.OnDateSetListener listener;
    private final FormActivity3 activity;

    ActivityRefreshTask(DatePickerDialog.OnDateSetListener dateListener, FormActivity3 form) {
        listener = dateListener;
        activity = form;
    }

    @Override
    public final void run() {
        activity.moveFocusNext();
    }
}
