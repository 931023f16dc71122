/*
 * Date picker callback that stores the picked date in a GLDateBox, notifies the box's change
 * listener if one is set, and schedules a focus move on the form that holds the box. Nothing
 * happens unless the picker is on screen.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

import net.cyneno.global2mobile.Controls.GLDateBox;

public final class DateSetCallback implements DatePickerDialog.OnDateSetListener {
    private GLDateBox dateBox;
    private final GLDateBox view;

    public DateSetCallback(GLDateBox box, GLDateBox box1) {
        dateBox = box;
        view = box1;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        if (picker.isShown()) {
            // 1900-01-01 is ignored
            boolean ignoreDate = year == 1900 && month == 0 && day == 1;
            if (ignoreDate) return;

            // Calendar months start at 0, so picking 5 March passes month 2; the time of day comes
            // from the moment getInstance was called.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            // 1900-01-02 clears the value
            boolean clearDate = year == 1900 && month == 0 && day == 2;
            if (clearDate) {
                dateBox.setValue((Date) null);
            } else {
                dateBox.setValue(calendar.getTime());
            }

            // The listener is looked up twice, and the second lookup is the one invoked.
            if (GLDateBox.getChangeListener(dateBox) != null) {
                GLDateBox.getChangeListener(dateBox).onClick();
            }

            // Throws ClassCastException if the box was not created with a FormActivity3 context.
            FormActivity3 form = (FormActivity3) dateBox.getContext();
            // Delays the focus move by 100 ms so that it runs after this callback returns.
            view.postDelayed(new ActivityRefreshTask(this, form), 100L);
        }
    }
}
