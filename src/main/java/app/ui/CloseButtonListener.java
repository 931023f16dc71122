/*
 * Closes the activity on a button click, first clearing its saved focus and turning off its
 * focus-next flag before calling finish.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Close button listener that finishes the activity.
 *
 */
final class CloseButtonListener implements GLButton.GLClickListener {
    private DocumentLinesActivity adapter;

    CloseButtonListener(DocumentLinesActivity adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick() {
        adapter.savedFocus = null;
        adapter.focusNext = false;
        adapter.finish();
    }
}
