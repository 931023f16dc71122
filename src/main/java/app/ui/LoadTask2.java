/*
 * Browse-query task created as an inner instance of the given SyncActivity.
 */
package app.ui;

final class LoadTask2
extends SyncActivity.BrowseQueryTask {
    private SyncActivity owner;

    LoadTask2(SyncActivity syncActivity) {
        syncActivity.super();
        this.owner = syncActivity;
    }
}
