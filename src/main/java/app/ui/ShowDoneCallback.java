/*
 * Action keeping a reference to a SyncTask; its run method does nothing.
 */
package app.ui;

final class ShowDoneCallback implements PrintConfig.Action
{
    private SyncDialog2.SyncTask stateHolder;

    ShowDoneCallback(SyncDialog2.SyncTask stateHolder) {
        this.stateHolder = stateHolder;
    }

    @Override
    public final void run() {}
}
