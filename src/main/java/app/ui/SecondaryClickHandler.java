package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Click listener forwarding to the activity's secondary button action.
 *
 */
final class SecondaryClickHandler implements GLButton.GLClickListener {
    private DocumentLinesActivity adapter;

    SecondaryClickHandler(DocumentLinesActivity adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick() {
        // Stateless forwarder. Each click calls the activity's secondary button action once.
        DocumentLinesActivity.confirmDeleteRow(adapter);
    }
}
