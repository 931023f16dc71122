/*
 * Text change listener that makes the order edit screen recompute its totals through refreshTotals
 * on every change.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class TextChangedListener implements GLTextControlBase.ChangeListener {
    private OrderEditActivity owner;

    TextChangedListener(OrderEditActivity orderEdit) {
        owner = orderEdit;
    }

    @Override
    public final void onChanged(GLTextControlBase base) {
        owner.refreshTotals();
    }
}
