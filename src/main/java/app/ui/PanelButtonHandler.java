package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Click listener forwarding to the activity's panel button action.
 *
 */
final class PanelButtonHandler implements GLButton.GLClickListener {
    private DocumentLinesActivity adapter;

    PanelButtonHandler(DocumentLinesActivity adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick() {
        // Holds no state of its own. Every click runs the activity's panel button action.
        DocumentLinesActivity.openSelectedRow(adapter);
    }
}
