package app.ui;

/**
 * The report by dates is the date range form (DateRangeActivity). Its report job, ReportSender,
 * builds its commands from DokumentTask's encoded tables, which this tree does not have, so both
 * stay out of the build and this screen opens without the form.
 */
public class ReportByDateActivity extends FormActivity3 {
}
