/*
 * Button click listener that asks the shared static BarcodeDocumentActivity.session to open its
 * editor, passing the owner's self field.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonActionClick implements GLButton.GLClickListener {
    private BarcodeDocumentActivity owner;

    ButtonActionClick(BarcodeDocumentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        BarcodeDocumentActivity.session.openEditor(owner.self);
    }
}
