/*
 * Every click calls BranchSelectActivity.openSprForm with the fixed code "0000000010" and the name
 * "spr18_3".
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SprLookupSpr18_3Listener implements GLButton.GLClickListener {

    private BranchSelectActivity dialog;

    SprLookupSpr18_3Listener(BranchSelectActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick() {
        BranchSelectActivity.openSprForm(this.dialog, "0000000010", "spr18_3");
    }
}
