package app.ui;

/**
 * The sync task that startSync runs for its dialog.
 */
final class DefaultSyncTask extends SyncDialog.SyncTask {
    DefaultSyncTask(SyncDialog owner) {
        owner.super();
    }
}
