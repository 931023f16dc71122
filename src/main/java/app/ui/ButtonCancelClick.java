/*
 * Cancel button listener that clears the owner's saved focus and its focus-next flag, then
 * finishes the activity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonCancelClick implements GLButton.GLClickListener {
    private BarcodeDocumentActivity owner;

    ButtonCancelClick(BarcodeDocumentActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.savedFocus = null;
        owner.focusNext = false;
        owner.finish();
    }
}
