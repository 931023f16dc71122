package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The sync dialog's OK button: asks or starts the sync as runSync decides.
 */
final class OkClickListener implements GLButton.GLClickListener {
    private SyncDialog owner;

    OkClickListener(SyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        this.owner.runSync();
    }
}
