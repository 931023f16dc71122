/*
 * Action keeping a reference to a SyncTask; its run method does nothing.
 */
package app.ui;

final class HideDoneCallback implements PrintConfig.Action
{
    private SyncDialog2.SyncTask stateHolder;

    HideDoneCallback(SyncDialog2.SyncTask stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final void run() {}
}
