package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Prints the owner's document (access$900).
 */
final class ClickCallbackAdapter implements GLButton.GLClickListener  {
    private EntryFormActivity owner;

    ClickCallbackAdapter(EntryFormActivity owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick() {
        EntryFormActivity.access$900(this.owner);
    }
}
