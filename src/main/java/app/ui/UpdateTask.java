/*
 * Sync task created on each click by ExecuteTaskClickListener. It is bound to its SyncDialog
 * through owner.super() and keeps a reference to that listener.
 */
package app.ui;

final class UpdateTask extends SyncDialog.SyncTask {
    private ExecuteTaskClickListener parent;

    UpdateTask(ExecuteTaskClickListener parent, SyncDialog owner) {
        owner.super();
        this.parent = parent;
    }
}
