package app.ui;

/**
 * Runs after the sync that ConfirmDialogListener4 starts: the entry form starts a new document,
 * as it does at once when no sync is set.
 */
final class DismissCallbackAction implements PrintConfig.Action {
    private ConfirmDialogListener4 owner;

    DismissCallbackAction(ConfirmDialogListener4 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.initForm(BaseFormActivity.RecordMode.Normal, BaseFormActivity.Back.Normal, "");
    }
}
