/*
 * Checkbox listener that keeps one of two boxes ticked, falling back to the second.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class SingleCheckListenerAlt implements GLCheckBox.GLCheckBoxListener {
    private DocumentFormActivity.FormField holder;

    SingleCheckListenerAlt(DocumentFormActivity.FormField holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(GLCheckBox box) {
        // If both boxes end up unticked, views[1] is re-checked; views must hold at least two
        // GLCheckBox entries.
        if (!((GLCheckBox) this.holder.views[1]).isChecked() && !((GLCheckBox) this.holder.views[0]).isChecked()) {
            ((GLCheckBox) this.holder.views[1]).setChecked(true);
        }
    }
}
