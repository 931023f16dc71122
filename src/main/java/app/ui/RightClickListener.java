package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class RightClickListener
implements GLButton.GLClickListener {
    private SyncActivity owner;

    RightClickListener(SyncActivity syncActivity) {
        this.owner = syncActivity;
    }

    @Override
    public final void onClick() {
        // Every click delegates to confirmSelection on the owner.
        SyncActivity.confirmSelection(this.owner);
    }
}
