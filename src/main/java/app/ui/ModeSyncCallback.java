/*
 * When run, returns the confirm listener's owner form to Normal record mode with Normal back
 * handling and an empty string argument.
 */
package app.ui;

final class ModeSyncCallback
implements PrintConfig.Action {
    private ConfirmClickListener9 owner;

    ModeSyncCallback(ConfirmClickListener9 confirmClickListener6) {
        this.owner = confirmClickListener6;
    }

    @Override
    public final void run() {
        this.owner.owner.setMode(BaseFormActivity.RecordMode.Normal, BaseFormActivity.Back.Normal, "");
    }
}
