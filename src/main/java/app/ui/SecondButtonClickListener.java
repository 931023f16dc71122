/*
 * Click handler that makes the owning printer status screen request the printer status, with no
 * checks first.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SecondButtonClickListener implements GLButton.GLClickListener {
    private PrinterStatusActivity owner;

    SecondButtonClickListener(PrinterStatusActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        GLButton button = owner.statusButton;
        owner.requestStatus();
    }
}
