/*
 * Button listener that forwards each click to the static BarcodeDocumentActivity.editItem for the
 * activity that created it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonRefreshClick implements GLButton.GLClickListener {
    private BarcodeDocumentActivity owner;

    ButtonRefreshClick(BarcodeDocumentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        BarcodeDocumentActivity.editItem(owner);
    }
}
