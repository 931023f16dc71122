package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The clear button: empties the status line.
 */
final class AdminClearClickListener implements GLButton.GLClickListener {
    private ButtonScreen owner;

    AdminClearClickListener(ButtonScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        this.owner.statusLabel.setText("");
    }
}
