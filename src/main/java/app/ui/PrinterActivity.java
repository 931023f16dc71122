package app.ui;

/**
 * The printer's month and year reports, opened from the menu for every model but FMP10EKL: the
 * year picker form (YearPickerActivity).
 */
public class PrinterActivity extends YearPickerActivity {
}
