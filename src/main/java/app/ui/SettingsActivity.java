package app.ui;

/**
 * The settings opened from the printer menu: the printer settings form (DeviceSettingsActivity).
 */
public class SettingsActivity extends DeviceSettingsActivity {
}
