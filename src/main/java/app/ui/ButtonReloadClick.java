/*
 * Button listener that forwards each click to the static BarcodeDocumentActivity.confirmDelete for
 * the activity that created it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonReloadClick implements GLButton.GLClickListener {
    private BarcodeDocumentActivity owner;

    ButtonReloadClick(BarcodeDocumentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        BarcodeDocumentActivity.confirmDelete(owner);
    }
}
