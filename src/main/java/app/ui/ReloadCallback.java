/*
 * Action that dismisses, with false, the SyncDialog reached through its UpdateRequestCallback and
 * AutoUpdateClickListener parents.
 */
package app.ui;

final class ReloadCallback implements PrintConfig.Action {
    private UpdateRequestCallback parent;

    ReloadCallback(UpdateRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.parent.owner.dismissWith(false);
    }
}
