/*
 * Action that reruns the sync of the SyncDialog reached through its UpdateRequestCallback and
 * AutoUpdateClickListener parents.
 */
package app.ui;

final class RefreshCallback implements PrintConfig.Action {
    private UpdateRequestCallback parent;

    RefreshCallback(UpdateRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.parent.owner.runSync();
    }
}
