/*
 * Action reached through its ConfirmUpdateClickListener parent. It dismisses the parent's
 * SyncDialog with false when the mode is Auto or AutoFullTransfer.
 */
package app.ui;

final class ConfirmAutoCallback implements PrintConfig.Action {
    private ConfirmUpdateClickListener parent;

    ConfirmAutoCallback(ConfirmUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.owner.mode.equals(PrintConfig.AutoMode.Auto) ||
            this.parent.owner.mode.equals(PrintConfig.AutoMode.AutoFullTransfer))
            this.parent.owner.dismissWith(false);
    }
}
