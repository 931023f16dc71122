package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class CaptionUpdater implements GLCheckBox.GLCheckBoxListener {
    private PrintSettingsActivity activity;

    CaptionUpdater(PrintSettingsActivity printSettingsActivity) {
        this.activity = printSettingsActivity;
    }

    @Override
    public final void onChanged(GLCheckBox control) {
        // A visibility of 0 is VISIBLE and 8 is GONE. "Запис" appears only when the fiscal box is
        // unchecked and the print box is either visible and unchecked or gone. An INVISIBLE (4)
        // print box falls to "Печат".
        if (!activity.fiscalCheckBox.isChecked()
                && ((this.activity.printCheckBox.getVisibility() == 0 && !activity.printCheckBox
                        .isChecked()) || this.activity.printCheckBox
                        .getVisibility() == 8)) {
            activity.okButton.setCaption("Запис");
        } else
            activity.okButton.setCaption("Печат");
    }
}
