/*
 * TaskListener bound to the given DokumentTask as its enclosing instance, also kept as owner.
 */
package app.ui;

final class TaskListenerAux extends DokumentTask.TaskListener
{
    private DokumentTask owner;

    TaskListenerAux(DokumentTask task) {
        task.super();
        this.owner = task;
    }
}
