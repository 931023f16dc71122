package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLCheckBox;

/**
 * Click on a GLCheckBox: a disabled or label box takes back the toggle; any other box stores its
 * state in the table and notifies its change listeners.
 */
public final class CheckBoxClickListener implements View.OnClickListener {
    private GLCheckBox box;

    public CheckBoxClickListener(GLCheckBox box) {
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        if (!GLCheckBox.isEnabled(this.box) || GLCheckBox.isDBLabel(this.box)) {
            this.box.setChecked(!this.box.isChecked());
            return;
        }
        this.box.saveValue();
        this.box.notifyChangeListeners();
    }
}
