package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/** The record form's lines button (submitButton): opens the document's lines (openDocumentLines). */
final class NextClickListener implements GLButton.GLClickListener {
    private RecordEditActivity owner;

    NextClickListener(RecordEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        RecordEditActivity.openDocumentLines(this.owner);
    }
}
