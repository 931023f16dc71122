/*
 * Click listener that calls startEditing on the shared static DocumentLinesActivity2 state,
 * passing a null OrderEditActivity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClearSelectionListener implements GLButton.GLClickListener {
    private DocumentLinesActivity2 owner;

    ClearSelectionListener(DocumentLinesActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        DocumentLinesActivity2.state.startEditing((OrderEditActivity) null);
    }
}
