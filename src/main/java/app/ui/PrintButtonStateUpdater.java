package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class PrintButtonStateUpdater implements GLCheckBox.GLCheckBoxListener {
    private PrinterSettingsActivity owner;

    PrintButtonStateUpdater(PrinterSettingsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onChanged(GLCheckBox box) {
        // Same rule as the third-box listener, with the first box as the changed box.
        boolean saveOnly = !owner.firstCheckBox.isChecked() && (owner.thirdCheckBox.getVisibility() == View.VISIBLE && !owner.thirdCheckBox.isChecked() || owner.thirdCheckBox.getVisibility() == View.GONE) && (owner.fifthCheckBox.getVisibility() == View.VISIBLE && !owner.fifthCheckBox.isChecked() || owner.fifthCheckBox.getVisibility() == View.GONE);
        if (saveOnly) {
            owner.saveButton.setCaption("Запис");
        } else {
            owner.saveButton.setCaption("Печат");
        }

        // The second box follows the first only while it is visible.
        if (owner.secondCheckBox.getVisibility() == View.VISIBLE) {
            owner.secondCheckBox.setChecked(owner.firstCheckBox.isChecked());
        }
    }
}
