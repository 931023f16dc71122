/*
 * Action that puts the listener's owning form into New record mode, with Back set to CANCEL and an
 * empty string argument.
 */
package app.ui;

final class ShortcutAction implements PrintConfig.Action {
    private ConfirmClickListener9 owner;

    ShortcutAction(ConfirmClickListener9 listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.owner.setMode(BaseFormActivity.RecordMode.New, BaseFormActivity.Back.CANCEL, "");
    }
}
