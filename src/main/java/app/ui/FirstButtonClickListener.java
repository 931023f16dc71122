/*
 * Click handler that makes the owning printer status screen send its report, with no checks before
 * the call.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class FirstButtonClickListener implements GLButton.GLClickListener {
    private PrinterStatusActivity owner;

    FirstButtonClickListener(PrinterStatusActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        GLButton button = owner.reportButton;
        owner.sendReport();
    }
}
