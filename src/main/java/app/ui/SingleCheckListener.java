/*
 * Checkbox listener that keeps at least one of a field's two checkboxes ticked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class SingleCheckListener implements GLCheckBox.GLCheckBoxListener {
    private DocumentFormActivity.FormField holder;

    SingleCheckListener(DocumentFormActivity.FormField holder) {
        this.holder = holder;
    }

    @Override
    public final void onChanged(GLCheckBox box) {
        // Example: unticking views[0] while views[1] is already unticked ticks views[0] again.
        if (!((GLCheckBox) this.holder.views[0]).isChecked() && !((GLCheckBox) this.holder.views[1]).isChecked()) {
            ((GLCheckBox) this.holder.views[0]).setChecked(true);
        }
    }
}
