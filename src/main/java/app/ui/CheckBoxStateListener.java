/*
 * Runs StockEntryActivity2.updateMainOptions on every change of the watched box, so the main
 * detail and miscellaneous boxes follow the main checkbox.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLCheckBox;

final class CheckBoxStateListener implements GLCheckBox.GLCheckBoxListener
{
    private StockEntryActivity2 owner;

    CheckBoxStateListener(StockEntryActivity2 activity) {
        this.owner = activity;
    }

    @Override
    public final void onChanged(GLCheckBox box) {
        StockEntryActivity2.updateMainOptions(this.owner);
    }
}
