/*
 * Action bound to a single SyncDialog; running it passes that dialog to the static
 * SyncDialog.startSync.
 */
package app.ui;

final class ReinitCallback implements PrintConfig.Action {
    private SyncDialog owner;

    ReinitCallback(SyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Starts the owner's sync task.
        SyncDialog.startSync(this.owner);
    }
}
