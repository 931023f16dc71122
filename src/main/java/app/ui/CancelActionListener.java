/*
 * Forwards a button click to DateRangeActivity2.handleCancel, passing the screen given at
 * construction.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CancelActionListener implements GLButton.GLClickListener {
    private DateRangeActivity2 screen;

    CancelActionListener(DateRangeActivity2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        DateRangeActivity2.handleCancel(this.screen);
    }
}
