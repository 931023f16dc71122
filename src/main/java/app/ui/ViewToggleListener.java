/*
 * Links a click on a document lines screen button to that screen's row-opening routine, using the
 * screen given at construction.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ViewToggleListener implements GLButton.GLClickListener {
    private DocumentLinesActivity owner;

    ViewToggleListener(DocumentLinesActivity parent) {
        owner = parent;
    }

    /**
     * Delegates to DocumentLinesActivity.openSelectedRow for the held screen.
     */
    @Override
    public final void onClick() {
        DocumentLinesActivity.openSelectedRow(owner);
    }
}
