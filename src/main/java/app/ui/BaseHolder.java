/*
 * Binds a GridLoadTask to its enclosing SyncActivity, adding no behaviour.
 */
package app.ui;

final class BaseHolder extends SyncActivity.GridLoadTask {
    private SyncActivity owner;

    BaseHolder(SyncActivity owner) {
        owner.super();
        this.owner = owner;
    }
}
