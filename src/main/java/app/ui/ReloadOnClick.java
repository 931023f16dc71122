package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * A double click on a line of the scanned list opens it in the line editor, as the edit button
 * does.
 */
final class ReloadOnClick implements GLButton.GLClickListener {
    private BarcodeDocumentActivity owner;

    ReloadOnClick(BarcodeDocumentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        BarcodeDocumentActivity.editItem(this.owner);
    }
}
