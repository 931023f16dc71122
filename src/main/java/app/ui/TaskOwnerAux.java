/*
 * TaskCallbackBase bound to the given DokumentTask, while its owner field keeps the
 * SettingsRetryListener instead.
 */
package app.ui;

final class TaskOwnerAux extends DokumentTask.TaskCallbackBase
{
    private SettingsRetryListener owner;

    TaskOwnerAux(SettingsRetryListener owner, DokumentTask task) {
        task.super();
        this.owner = owner;
    }
}
