package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class OwnerButtonListener implements GLButton.GLClickListener {
    private ClickHost owner;

    OwnerButtonListener(ClickHost owner) {
        this.owner = owner;
    }

    /**
     * Hands the click to the owning invoice form's closeForm handler.
     */
    @Override
    public final void onClick() {
        ClickHost form = owner;
        GLButton button = owner.backButton;
        ClickHost.closeForm(form);
    }
}
