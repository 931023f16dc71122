package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class CaptionUpdater implements GLCheckBox.GLCheckBoxListener {
    private PrintSettingsActivity activity;

    CaptionUpdater(PrintSettingsActivity printSettingsActivity) {
        this.activity = printSettingsActivity;
    }

    @Override
    public final void onChanged(GLCheckBox control) {
        // "Запис" appears only when the fiscal box is unchecked and the print box is either visible
        // and unchecked or gone. An INVISIBLE print box falls to "Печат".
        if (!activity.fiscalCheckBox.isChecked()
                && ((this.activity.printCheckBox.getVisibility() == View.VISIBLE && !activity.printCheckBox
                        .isChecked()) || this.activity.printCheckBox
                        .getVisibility() == View.GONE)) {
            activity.okButton.setCaption("Запис");
        } else
            activity.okButton.setCaption("Печат");
    }
}
