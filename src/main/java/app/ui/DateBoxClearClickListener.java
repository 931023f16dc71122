package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLDateBox;

/**
 * The date box's delete button clears the date.
 */
public final class DateBoxClearClickListener implements View.OnClickListener {
    private GLDateBox box;

    public DateBoxClearClickListener(GLDateBox box) {
        this.box = box;
    }

    @Override
    public final void onClick(View v) {
        this.box.setValue(null);
    }
}
