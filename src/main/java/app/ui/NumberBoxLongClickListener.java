package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLNumberBox;

/**
 * Long click on a number box that uses the sum form opens NumberEditDialog, whose amount is added
 * to the box's value.
 */
public final class NumberBoxLongClickListener implements View.OnLongClickListener {
    private GLNumberBox box;
    private final GLNumberBox view;

    public NumberBoxLongClickListener(GLNumberBox box, GLNumberBox view) {
        this.box = box;
        this.view = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (!GLNumberBox.getMandatoryFlag(this.box) || !this.box.enabled || this.box.readOnly) {
            return false;
        }
        // The view's context must be a FormActivity3.
        new NumberEditDialog((FormActivity3) this.view.getContext(), this.box, null, true);
        return true;
    }
}
