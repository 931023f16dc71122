package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The import button: runs the server's commands for the device.
 */
final class ImportClickListener implements GLButton.GLClickListener {
    private ButtonScreen owner;

    ImportClickListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        ButtonScreen.startImportTask(this.owner);
    }
}
