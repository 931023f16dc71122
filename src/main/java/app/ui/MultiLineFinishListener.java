/*
 * Close button handler for the multi-line screen that clears savedFocus, turns off focusNext and
 * finishes the activity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class MultiLineFinishListener implements GLButton.GLClickListener {
    private MultiLineEntryActivity activity;

    MultiLineFinishListener(MultiLineEntryActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick() {
        GLButton button = activity.closeButton;

        activity.savedFocus = null;
        activity.focusNext = false;
        activity.finish();

    }
}
