package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class PrintCheckListener implements GLCheckBox.GLCheckBoxListener {
    private PrintSettingsActivity owner;

    PrintCheckListener(PrintSettingsActivity printsettingsactivity) {
        this.owner = printsettingsactivity;
    }

    public final void onChanged(GLCheckBox checkBox) {
        // The caption reads "Запис" only when print is unchecked and fiscal is either unchecked
        // while VISIBLE or GONE. An INVISIBLE fiscal box still gives "Печат".
        if (!this.owner.printCheckBox.isChecked() && ((this.owner.fiscalCheckBox.getVisibility() == View.VISIBLE && !this.owner.fiscalCheckBox.isChecked()) || this.owner.fiscalCheckBox.getVisibility() == View.GONE)) {
            this.owner.okButton.setCaption("Запис");
        } else {
            this.owner.okButton.setCaption("Печат");
        }
        // The copy box mirrors the print box only while it is VISIBLE.
        if (this.owner.copyCheckBox.getVisibility() == View.VISIBLE) {
            this.owner.copyCheckBox.setChecked(this.owner.printCheckBox.isChecked());
        }
    }
}
