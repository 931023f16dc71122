/*
 * Dialog button handler that passes BarcodeLookup.execute a datetime expression for 23:59:59 on
 * the date in the host's date box, using that box's context as the form.
 */
package app.ui;

import android.content.DialogInterface;

final class EndOfDayClickListener implements android.content.DialogInterface.OnClickListener {
    private DateRangeActivity2 filterHost;

    EndOfDayClickListener(DateRangeActivity2 owner) {
        this.filterHost = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BarcodeLookup.execute(((FormActivity3)this.filterHost.dateBox.getContext()), "datetime(\'" + SettingsLoader.formatShortDate(this.filterHost.dateBox.value) + " 23:59:59\')");
    }
}
