/*
 * Action that, when run, returns the owner's activity to Normal record mode and Normal back mode
 * with an empty string.
 */
package app.ui;

final class ActionCallbackAlt implements PrintConfig.Action {
    private ConfirmClickListener8 owner;

    ActionCallbackAlt(ConfirmClickListener8 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.activity.setMode(BaseFormActivity.RecordMode.Normal, BaseFormActivity.Back.Normal, "");
    }
}
