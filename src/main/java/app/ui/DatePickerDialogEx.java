/*
 * Date picker dialog that sets PrintConfig.datePickerShown to true from either constructor, after
 * the platform dialog has been built.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;

public final class DatePickerDialogEx extends DatePickerDialog {
    public DatePickerDialogEx(final Context context,
                              final DateSetCallback callBack, final int year, final int monthOfYear,
                              final int dayOfMonth) {
        // monthOfYear uses DatePickerDialog's zero-based months, so March is passed as 2.
        super(context, callBack, year, monthOfYear, dayOfMonth);
        PrintConfig.datePickerShown = true;
    }

    public DatePickerDialogEx(final Context context, final int theme,
                              final DateBoxDateSetListener callBack, final int year, final int monthOfYear,
                              final int dayOfMonth) {
        // Same as above, but with a theme resource for the dialog; the flag is set only once super
        // returns.
        super(context, theme, callBack, year, monthOfYear, dayOfMonth);
        PrintConfig.datePickerShown = true;
    }

}
