/*
 * Query-result task created as an inner instance of the given SyncActivity.
 */
package app.ui;

final class InitTask
extends SyncActivity.QueryResultTask {
    private SyncActivity owner;

    InitTask(SyncActivity syncActivity) {
        syncActivity.super();
        this.owner = syncActivity;
    }
}
