/*
 * Turns a GLButton click into a call to the static EntryFormActivity.confirmCopy, passing the
 * entry form given at construction.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonClickAdapter implements GLButton.GLClickListener {
    private EntryFormActivity owner;

    ButtonClickAdapter(EntryFormActivity entryForm) {
        owner = entryForm;
    }

    @Override
    public final void onClick() {
        // Asks before copying the document.
        EntryFormActivity.confirmCopy(owner);
    }
}
