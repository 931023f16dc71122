package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The refresh button: reads the screen's state again.
 */
final class AdminRefreshClickListener implements GLButton.GLClickListener {
    private ButtonScreen owner;

    AdminRefreshClickListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        ButtonScreen.startFetchTask(this.owner);
    }
}
