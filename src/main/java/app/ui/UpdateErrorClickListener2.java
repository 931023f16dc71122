/*
 * Dialog button handler that tries SettingsLoader.launchFileViewer with the SaveTask's activity;
 * only if that returns false does it show an update-error MessageDialog. The progress label's
 * context must be a FormActivity3 for the cast to succeed.
 */
package app.ui;

import android.content.DialogInterface;

final class UpdateErrorClickListener2 implements DialogInterface.OnClickListener  {
    private ItemEditActivity.SaveTask inputHolder;


    UpdateErrorClickListener2(ItemEditActivity.SaveTask inputHolder) {
        this.inputHolder = inputHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(!SettingsLoader.launchFileViewer(((FormActivity3)inputHolder.outer.progressLabel.getContext()))){
            new MessageDialog(inputHolder.outer.progressLabel.getContext(), "Възникна грешка при обновяване!", "Моля, опитайте да обновите програмата през www.vendor.example!", "OK", null, null);
        }
    }

}
