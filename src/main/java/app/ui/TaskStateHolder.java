/*
 * SyncTask bound to the given SyncDialog2 as its enclosing instance, keeping the
 * StartTaskClickListener passed in.
 */
package app.ui;

final class TaskStateHolder extends SyncDialog2.SyncTask
{
    private StartTaskClickListener clickListener;

    TaskStateHolder(StartTaskClickListener clickListener, SyncDialog2 owner) {
        owner.super();
        this.clickListener = clickListener;
    }
}
