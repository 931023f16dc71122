/*
 * Action whose run method closes the given SyncDialog2 by calling dismissAndNotify(false).
 */
package app.ui;

final class PanelDismissCallback implements PrintConfig.Action
{
    private SyncDialog2 controller;

    PanelDismissCallback(SyncDialog2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.dismissAndNotify(false);
    }
}
