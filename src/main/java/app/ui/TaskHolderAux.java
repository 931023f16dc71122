/*
 * TaskHolder bound to the given DokumentTask as its enclosing instance, also kept as owner.
 */
package app.ui;

final class TaskHolderAux extends DokumentTask.TaskHolder
{
    private DokumentTask owner;

    TaskHolderAux(DokumentTask task) {
        task.super();
        this.owner = task;
    }
}
