/*
 * Reacts to a dialog button by showing an "OK" message dialog that reports the report was saved to
 * PrintConfig.exportPath, using the owning listener's activity context.
 */
package app.ui;

import android.content.DialogInterface;

public final class HelpSavedListener implements DialogInterface.OnClickListener
{
    private CsvExportListener owner = null;

    HelpSavedListener(CsvExportListener activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg) {
        // The context must be a FormActivity3, or this cast throws ClassCastException.
        new MessageDialog((FormActivity3)owner.activity.context.getContext(), "Готово", "Справката е записана успешно в " + PrintConfig.exportPath, "OK", null, null);
    }

}
