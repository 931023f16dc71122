/*
 * ReloadTaskParams bound to the given DokumentTask as its enclosing instance, also kept as owner.
 */
package app.ui;

final class TaskCallbackParams extends DokumentTask.ReloadTaskParams
{
    private DokumentTask owner;

    TaskCallbackParams(DokumentTask task) {
        task.super();
        this.owner = task;
    }
}
