package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The sync button of the admin screen: a sync driven by its own buttons.
 */
final class AdminSyncClickListener implements GLButton.GLClickListener {
    private ButtonScreen owner;

    AdminSyncClickListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        new SyncDialog(this.owner, PrintConfig.AutoMode.Manual, null, null);
    }
}
