package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The export button: sends the local database file to the server.
 */
final class ExportClickListener implements GLButton.GLClickListener {
    private ButtonScreen owner;

    ExportClickListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        ButtonScreen.startConnectTask(this.owner);
    }
}
