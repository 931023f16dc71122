/*
 * Button listener that hands its owning printer status activity to the static test-click handler
 * when clicked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ActionClickListener2 implements GLButton.GLClickListener {
    private PrinterStatusActivity owner;

	ActionClickListener2(PrinterStatusActivity owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick() {
        PrinterStatusActivity.handleTestClick(owner);
    }
}
