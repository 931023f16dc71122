package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The reset button: registers the device on the server again.
 */
final class AdminResetClickListener implements GLButton.GLClickListener {
    private ButtonScreen owner;

    AdminResetClickListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        ButtonScreen.startVerifyTask(this.owner);
    }
}
