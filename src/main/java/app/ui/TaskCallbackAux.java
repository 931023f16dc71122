/*
 * TaskCallbackBase bound to the given DokumentTask as its enclosing instance, also kept as owner.
 */
package app.ui;

final class TaskCallbackAux extends DokumentTask.TaskCallbackBase
{
    private DokumentTask owner;

    TaskCallbackAux(DokumentTask task) {
        task.super();
        this.owner = task;
    }
}
