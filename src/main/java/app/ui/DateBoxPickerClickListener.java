package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLDateBox;

/**
 * The date box's get button opens the date picker.
 */
public final class DateBoxPickerClickListener implements View.OnClickListener {
    private GLDateBox box;

    public DateBoxPickerClickListener(GLDateBox box) {
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        GLDateBox.showDatePicker(this.box);
    }
}
