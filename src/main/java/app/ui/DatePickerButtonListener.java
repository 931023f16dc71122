/*
 * Button listener that opens a DatePickerDialogEx on the current date, themed from
 * PrintConfig.dialogTheme when that setting is positive.
 */
package app.ui;

import android.os.Build;

import java.util.Calendar;

import net.cyneno.global2mobile.Controls.GLButton;

final class DatePickerButtonListener implements GLButton.GLClickListener {
    private StockEntryActivity2 owner;

    DatePickerButtonListener(StockEntryActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // Fields 1, 2 and 5 read below are Calendar.YEAR, MONTH (zero-based) and DAY_OF_MONTH.
        Calendar calendar = Calendar.getInstance();
        int theme;
        // The dialog theme setting, as GLDateBox reads it. Zero or less uses the default dialog theme.
        if ((theme = PrintConfig.dialogTheme) > 0) {
            // From API 21, settings 7 and 6 become the Material light and dark alert styles; any
            // other positive value is passed on as a style resource unchanged.
            if (Build.VERSION.SDK_INT >= 21) {
                if (theme == 7) {
                    theme = android.R.style.Theme_Material_Light_Dialog_Alert;
                } else if (theme == 6) {
                    theme = android.R.style.Theme_Material_Dialog_Alert;
                }
            }

            (new DatePickerDialogEx(owner.noteTextBox.getContext(), theme, null, calendar.get(1),
                    calendar.get(2), calendar.get(5))).show();
        } else {
            (new DatePickerDialogEx(owner.noteTextBox.getContext(), null, calendar.get(1),
                    calendar.get(2), calendar.get(5))).show();
        }
    }
}
