package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Double-click listener that forwards to printOrClose on the owning PrintSettingsActivity.
 */
final class RefreshClickHandler implements GLButton.GLClickListener {
    private PrintSettingsActivity owner;

    RefreshClickHandler(PrintSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        PrintSettingsActivity.printOrClose(this.owner);
    }
}
