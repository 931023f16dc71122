/*
 * Action reached through its AutoUpdateClickListener parent. It dismisses the parent's SyncDialog
 * with false when the mode is Auto or AutoFullTransfer, and otherwise does nothing.
 */
package app.ui;

final class AutoModeCheckCallback implements PrintConfig.Action {
    private AutoUpdateClickListener parent;

    AutoModeCheckCallback(AutoUpdateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.owner.mode.equals(PrintConfig.AutoMode.Auto) ||
            this.parent.owner.mode.equals(PrintConfig.AutoMode.AutoFullTransfer))
            this.parent.owner.dismissWith(false);
    }
}
