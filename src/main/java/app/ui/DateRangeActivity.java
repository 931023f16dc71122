/*
 * Shows a form for picking a from date, a to date and a file name. The send button is wired to
 * DateRangeSubmitListener and the close button to CloseDateRangeListener.
 */
package app.ui;

import net.cyneno.global2mobile.R;

import android.os.Bundle;

import java.util.Calendar;

import net.cyneno.global2mobile.Controls.GLButton;
import net.cyneno.global2mobile.Controls.GLDateBox;
import net.cyneno.global2mobile.Controls.GLExtendedTextBox;

public class DateRangeActivity extends FormActivity3 {
    GLButton fromButton;
    GLDateBox fromDateBox;
    GLButton toButton;
    GLDateBox toDateBox;
    GLExtendedTextBox textBox;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_daterange);
        this.fromButton = (GLButton) findViewById(R.id.reportSendButton);
        this.toButton = (GLButton) findViewById(R.id.reportCloseButton);
        this.fromDateBox = (GLDateBox) findViewById(R.id.fromDateBox);
        this.toDateBox = (GLDateBox) findViewById(R.id.toDateBox);
        this.textBox = (GLExtendedTextBox) findViewById(R.id.fileNameBox);
        // Both boxes start at today. Calendar field 5 is Calendar.DATE, so PrintConfig.dayOffset
        // moves the from date by that many days; for example, -7 gives a range from a week ago up
        // to today.
        Calendar calendar = Calendar.getInstance();
        this.toDateBox.setValue(calendar.getTime());
        calendar.add(5, PrintConfig.dayOffset);
        this.fromDateBox.setValue(calendar.getTime());
        // A positive offset would put the from date after today, so the to date is moved to that
        // same day, which leaves a one-day range.
        if (PrintConfig.dayOffset > 0) {
            this.toDateBox.setValue(calendar.getTime());
        }
        this.fromButton.setGLClick(new DateRangeSubmitListener(this));
        this.toButton.setGLClick(new CloseDateRangeListener(this));
    }
}
