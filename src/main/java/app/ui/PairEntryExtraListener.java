/*
 * Handler for the hidden extra button; its onClick only reads the button reference and changes
 * nothing.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class PairEntryExtraListener implements GLButton.GLClickListener {
    private PairEntryActivity screen;

    PairEntryExtraListener(PairEntryActivity parent) {
        screen = parent;
    }

    @Override
    public final void onClick() {
        GLButton button = screen.extraButton;
    }
}
