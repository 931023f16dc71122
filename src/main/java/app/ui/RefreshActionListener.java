/*
 * Runs DateRangeActivity2.handleRefresh for the screen given at construction when the button is
 * clicked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class RefreshActionListener implements GLButton.GLClickListener {
    private DateRangeActivity2 screen;

    RefreshActionListener(DateRangeActivity2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        DateRangeActivity2 activity = this.screen;
        GLButton button = this.screen.endButton;
        DateRangeActivity2.handleRefresh(activity);
    }
}
