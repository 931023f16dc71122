package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonToggleListener implements GLButton.GLClickListener {

    private EntryFormActivity host;

    ButtonToggleListener(EntryFormActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick() {
        // A storno back state goes to checkAndSave and every other state goes to
        // confirmCancelOrUnlock; backState must not be null.
        if (this.host.backState.equals(BaseFormActivity.Back.STORNO)) {
            EntryFormActivity.checkAndSave(this.host);
        } else {
            EntryFormActivity.confirmCancelOrUnlock(this.host);
        }
    }

}
