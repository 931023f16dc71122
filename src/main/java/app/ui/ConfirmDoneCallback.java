/*
 * Action holding its parent ConfirmClickListener; its run method does nothing.
 */
package app.ui;

final class ConfirmDoneCallback implements PrintConfig.Action
{
    private ConfirmClickListener parent;

    ConfirmDoneCallback(ConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {}
}
