package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Forwards a double-click to SyncActivity2.access$2300 on the owning activity.
 */
final class ButtonClickListener5 implements GLButton.GLClickListener {
    private SyncActivity2 owner;

    ButtonClickListener5(SyncActivity2 syncActivity2) {
        this.owner = syncActivity2;
    }

    @Override
    public final void onClick() {
        SyncActivity2 activity = this.owner;
        GLButton button = this.owner.syncButton;
        SyncActivity2.access$2300(activity);
    }
}
