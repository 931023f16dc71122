/*
 * Runs StockEntryActivity2.updateReplenishOption on each change, so the replenish detail box is
 * enabled only while the replenish box is checked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class ReplenishCheckListener implements GLCheckBox.GLCheckBoxListener
{
    private StockEntryActivity2 owner;

    ReplenishCheckListener(StockEntryActivity2 activity) {
        this.owner = activity;
    }

    @Override
    public final void onChanged(GLCheckBox box) {
        StockEntryActivity2.updateReplenishOption(this.owner);
    }
}
