/*
 * Change listener that makes the owning EntryFormActivity recompute its totals through
 * refreshTotals whenever the bound text control changes.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class TextChangeListener implements GLTextControlBase.ChangeListener {
    private EntryFormActivity owner;

    TextChangeListener(EntryFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase control)
    {
        this.owner.refreshTotals();
    }
}
