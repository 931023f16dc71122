package app.ui;

final class ReinitCallback implements PrintConfig.Action {
    private SyncDialog owner;

    ReinitCallback(SyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Action that restarts the owner's sync through runSync.
        this.owner.runSync();
    }
}
