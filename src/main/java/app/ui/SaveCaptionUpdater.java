/*
 * Checkbox listener for PrinterSettingsActivity that, on any change, picks the save button caption
 * from the fifth, first and third checkboxes.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class SaveCaptionUpdater implements GLCheckBox.GLCheckBoxListener {
    private PrinterSettingsActivity owner;

    SaveCaptionUpdater(PrinterSettingsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onChanged(GLCheckBox box) {
        // Requires the fifth box to be unchecked and the first and third each to be visible and
        // unchecked, or GONE. Example: fifth unchecked, first GONE, third INVISIBLE gives false,
        // so the caption becomes "Печат".
        boolean saveOnly = !owner.fifthCheckBox.isChecked() && (owner.firstCheckBox.getVisibility() == View.VISIBLE && !owner.firstCheckBox.isChecked() || owner.firstCheckBox.getVisibility() == View.GONE) && (owner.thirdCheckBox.getVisibility() == View.VISIBLE && !owner.thirdCheckBox.isChecked() || owner.thirdCheckBox.getVisibility() == View.GONE);
        if (saveOnly) {
            owner.saveButton.setCaption("Запис");
        } else {
            owner.saveButton.setCaption("Печат");
        }

    }
}
