/*
 * Button click listener that forwards each click to EntryFormActivity.openBarcodeForm, passing the
 * activity it was constructed with.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class BackClickHandlerB implements GLButton.GLClickListener {

    private EntryFormActivity owner;


    BackClickHandlerB(EntryFormActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        EntryFormActivity v = owner;
        EntryFormActivity.openBarcodeForm(v);
    }
}
