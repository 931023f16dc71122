/*
 * LoadTaskBase bound to the given DokumentTask as its enclosing instance, which it also keeps as
 * owner.
 */
package app.ui;

public final class LoadTask extends DokumentTask.LoadTaskBase {
    private DokumentTask owner;

    public LoadTask(DokumentTask task) {
        task.super();
        this.owner = task;
    }
}
