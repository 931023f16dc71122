/*
 * Every click calls BranchSelectActivity.openSprForm with the fixed code "0000000009" and the name
 * "spr18_2".
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SprLookupSpr18_2Listener implements GLButton.GLClickListener {

    private BranchSelectActivity dialog;

    SprLookupSpr18_2Listener(BranchSelectActivity dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick() {
        BranchSelectActivity.openSprForm(this.dialog, "0000000009", "spr18_2");
    }
}
