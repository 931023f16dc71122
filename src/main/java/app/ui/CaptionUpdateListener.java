/*
 * Checkbox listener for PrinterSettingsActivity: on any change, it sets the save button caption
 * from three checkboxes and copies the third checkbox's state into the fourth when the fourth is
 * visible.
 */
package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class CaptionUpdateListener implements GLCheckBox.GLCheckBoxListener {
    private PrinterSettingsActivity owner;

    CaptionUpdateListener(PrinterSettingsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onChanged(GLCheckBox box) {
        boolean saveOnly;
        // True only when the third box is unchecked and the first and fifth are each either
        // visible and unchecked or GONE. An INVISIBLE first or fifth box makes it false, so the
        // caption becomes "Печат".
        saveOnly = !owner.thirdCheckBox.isChecked() && (owner.firstCheckBox.getVisibility() == View.VISIBLE && !owner.firstCheckBox.isChecked() || owner.firstCheckBox.getVisibility() == View.GONE) && (owner.fifthCheckBox.getVisibility() == View.VISIBLE && !owner.fifthCheckBox.isChecked() || owner.fifthCheckBox.getVisibility() == View.GONE);
        if (saveOnly) {
            owner.saveButton.setCaption("Запис");
        } else {
            owner.saveButton.setCaption("Печат");
        }

        if (owner.fourthCheckBox.getVisibility() == View.VISIBLE) {
            owner.fourthCheckBox.setChecked(owner.thirdCheckBox.isChecked());
        }

    }
}
