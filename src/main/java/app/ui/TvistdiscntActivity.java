package app.ui;

/**
 * The order form's name of PrinterSettingsActivity: the print options shown after an order is
 * saved (OrderEditActivity.continueFlow), as RecordEditActivity opens PrintSettingsActivity.
 */
public class TvistdiscntActivity extends PrinterSettingsActivity {
}
