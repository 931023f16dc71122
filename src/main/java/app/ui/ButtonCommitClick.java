/*
 * Commit button listener that runs the static StockEntryActivity2.saveAndConfirm on the activity
 * that created it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonCommitClick implements GLButton.GLClickListener {
    private StockEntryActivity2 owner;

    ButtonCommitClick(StockEntryActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        StockEntryActivity2 activity = owner;
        GLButton button = owner.firstButton;
        StockEntryActivity2.saveAndConfirm(activity);
    }
}
