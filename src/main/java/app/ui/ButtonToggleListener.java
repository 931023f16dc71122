package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonToggleListener implements GLButton.GLClickListener {

    private EntryFormActivity host;

    ButtonToggleListener(EntryFormActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick() {
        // A storno back state goes to access$600 and every other state goes to access$800;
        // backState must not be null.
        if (this.host.backState.equals(BaseFormActivity.Back.STORNO)) {
            EntryFormActivity.access$600(this.host);
        } else {
            EntryFormActivity.access$800(this.host);
        }
    }

}
