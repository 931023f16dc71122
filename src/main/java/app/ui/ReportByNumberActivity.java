package app.ui;

/**
 * The report by numbers is the pair entry form (PairEntryActivity): first and last number.
 */
public class ReportByNumberActivity extends PairEntryActivity {
}
