/*
 * Date picker callback that stores the picked date in a GLDateBox, fires the box's change listener
 * if one is set, then posts a delayed focus move on the owning form. It acts only while the picker
 * is shown, and two fixed dates are handled specially instead of being stored.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import net.cyneno.global2mobile.Controls.GLDateBox;

public final class DateBoxDateSetListener implements DatePickerDialog.OnDateSetListener {
    private GLDateBox dateBox;
    private final GLDateBox view;

    public DateBoxDateSetListener(GLDateBox box, GLDateBox box1) {
        dateBox = box;
        view = box1;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        // A callback that arrives when the picker is not shown changes nothing.
        if (picker.isShown()) {
            // 1900-01-01 is ignored, 1900-01-02 clears the value
            boolean nullCheck = year == 1900 && month == 0 && day == 1;
            if (nullCheck) {
                return;
            }

            Calendar instance = Calendar.getInstance();
            // month is zero-based as in Calendar, so 0 is January; hour and minute stay at the
            // current time taken by getInstance.
            instance.set(year, month, day);
            boolean dateCheck = year == 1900 && month == 0 && day == 2;
            if (dateCheck) {
                dateBox.setValue((Date) null);
            } else {
                dateBox.setValue(instance.getTime());
            }

            if (GLDateBox.getChangeListener(dateBox) != null) {
                GLDateBox.getChangeListener(dateBox).onClick();
            }

            // The date box's context must be a FormActivity3, or the cast throws
            // ClassCastException.
            FormActivity3 context = (FormActivity3) dateBox.getContext();
            // The focus move runs 100 ms later on the second box's queue, after the value and the
            // change listener have been handled.
            view.postDelayed(new ActivityRefreshTask(this, context), (long) 100);
        }
    }
}
