/*
 * GLButton listener that dismisses its SyncDialog with false on every click, with no mode check.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class DismissOnClick implements GLButton.GLClickListener {
    private SyncDialog owner;

    DismissOnClick(SyncDialog dlg) {
        this.owner = dlg;
    }

    @Override
    public final void onClick() {
        this.owner.dismissWith(false);
    }
}
