package app.ui;

final class ServiceStateHolder extends SyncActivity2.StatusTask
{
    private SyncActivity2 owner;

    ServiceStateHolder(SyncActivity2 owner) {
        // Makes owner the enclosing SyncActivity2 of this StatusTask.
        owner.super();
        this.owner = owner;
    }
}
