/*
 * Action holding its parent ConfirmClickListener; its run method does nothing.
 */
package app.ui;

final class ConfirmCancelCallback implements PrintConfig.Action
{
    private ConfirmClickListener parent;

    ConfirmCancelCallback(ConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {}
}
