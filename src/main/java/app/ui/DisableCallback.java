/*
 * Action that dismisses its SyncDialog with false every time it runs.
 */
package app.ui;

final class DisableCallback implements PrintConfig.Action {
    private SyncDialog owner;

    DisableCallback(SyncDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dismissWith(false);
    }
}
