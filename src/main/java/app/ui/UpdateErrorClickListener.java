package app.ui;

import android.content.DialogInterface;

final class UpdateErrorClickListener implements DialogInterface.OnClickListener {
    private ChoiceDialog.DialogHelperState helper;

    UpdateErrorClickListener(ChoiceDialog.DialogHelperState helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dlg, int whick) {
        // Acts only when the file viewer cannot be launched: a message then asks for a manual
        // update. Success shows nothing.
        if (!SettingsLoader.launchFileViewer((FormActivity3) this.helper.owner.view.getContext())) {
            new MessageDialog(this.helper.owner.view.getContext(),
                    "Възникна грешка при обновяване!",
                    "Моля, опитайте да обновите програмата през www.appvendor.example!",
                    "OK", null, null);
        }
    }
}
