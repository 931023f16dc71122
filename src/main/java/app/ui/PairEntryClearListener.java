/*
 * Clear button handler that closes the pair entry screen, clearing savedFocus and focusNext first.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class PairEntryClearListener implements GLButton.GLClickListener {
    private PairEntryActivity screen;

    PairEntryClearListener(PairEntryActivity parent) {
        screen = parent;
    }

    @Override
    public final void onClick() {
        GLButton button = screen.clearButton;
        screen.savedFocus = null;
        screen.focusNext = false;
        screen.finish();
    }
}
