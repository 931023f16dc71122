/*
 * Action that starts the sync of its parent listener's SyncDialog by passing that dialog to
 * SyncDialog.startSync.
 */
package app.ui;

final class ConfirmRunCallback implements PrintConfig.Action {
    private ConfirmUpdateClickListener parent;

    ConfirmRunCallback(ConfirmUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        SyncDialog.startSync(this.parent.owner);
    }
}
