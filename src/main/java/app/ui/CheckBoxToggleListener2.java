/*
 * Check box listener that calls StockEntryActivity2.onBlockChanged for its owner on every change,
 * whichever box reports it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class CheckBoxToggleListener2 implements GLCheckBox.GLCheckBoxListener {
    private StockEntryActivity2 owner;

    CheckBoxToggleListener2(StockEntryActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLCheckBox checkBox) {
        StockEntryActivity2.onBlockChanged(owner);
    }
}
