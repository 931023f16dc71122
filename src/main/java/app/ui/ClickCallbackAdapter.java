/*
 * Turns a GLButton click into a call of the static EntryFormActivity.printDocument, passing the
 * activity given at construction.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Prints the owner's document (printDocument).
 */
final class ClickCallbackAdapter implements GLButton.GLClickListener  {
    private EntryFormActivity owner;

    ClickCallbackAdapter(EntryFormActivity owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick() {
        EntryFormActivity.printDocument(this.owner);
    }
}
