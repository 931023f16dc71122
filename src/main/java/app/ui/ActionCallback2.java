/*
 * Runnable action that puts the owning listener's activity back into Normal record mode with
 * Normal back handling.
 */
package app.ui;

final class ActionCallback2 implements PrintConfig.Action {
    private ConfirmClickListener8 owner;

    ActionCallback2(ConfirmClickListener8 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.setMode(BaseFormActivity.RecordMode.Normal, BaseFormActivity.Back.Normal, "");
    }
}
