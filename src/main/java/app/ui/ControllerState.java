/*
 * SyncTask bound to the given SyncDialog2 as its enclosing instance, which it also keeps
 * privately.
 */
package app.ui;

final class ControllerState extends SyncDialog2.SyncTask
{
    private SyncDialog2 controller;

    ControllerState(SyncDialog2 controller) {
        controller.super();
        this.controller = controller;
    }
}
