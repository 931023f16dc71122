package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The entry form's confirm button: opens the goods picker for a new line.
 */
final class ChoiceButtonClickHandler implements GLButton.GLClickListener {
    private EntryFormActivity owner;

    ChoiceButtonClickHandler(EntryFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        this.owner.openEditor((BarcodeDocumentActivity) null);
    }
}
