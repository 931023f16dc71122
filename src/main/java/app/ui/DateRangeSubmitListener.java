/*
 * Builds a report request from the date range screen and starts it as a background DokumentTask
 * that wraps a ReportSender.
 */
package app.ui;

import java.text.SimpleDateFormat;

import net.cyneno.global2mobile.Controls.GLButton;

final class DateRangeSubmitListener implements GLButton.GLClickListener {
    private DateRangeActivity owner;

    DateRangeSubmitListener(DateRangeActivity daterangeActivity) {
        this.owner = daterangeActivity;
    }

    public final void onClick() {
        DateRangeActivity daterangeActivity = this.owner;
        GLButton button = this.owner.fromButton;
        // The file name is the text box value as it stands; a null value would throw on toString.
        String filename = this.owner.textBox.value.toString();
        // Each date is written as day, month and two-digit year, and the two are joined with a
        // comma in the form ddMMyy,ddMMyy.
        SimpleDateFormat format = new SimpleDateFormat("ddMMyy");
        String dateBounds = new StringBuilder(String.valueOf(format.format(this.owner.fromDateBox.date).toString())).append(",").append(format.format(this.owner.toDateBox.date).toString()).toString();
        new DokumentTask(this.owner, new ReportSender(this.owner, filename, dateBounds), null, true);
    }
}
