/*
 * SyncTask subclass bound to the given dialog through owner.super(); it only stores another task.
 */
package app.ui;

final class ConfigurableIf extends SyncDialog.SyncTask {
    private SyncDialog.SyncTask owner2;

    ConfigurableIf(SyncDialog.SyncTask owner2, SyncDialog owner) {
        owner.super();
        this.owner2 = owner2;
    }
}
