package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Forwards a button click to the owner's onPulldownClick.
 */
final class ClickCallbackAdapter implements GLButton.GLClickListener  {
    private EntryFormActivity owner;

    ClickCallbackAdapter(EntryFormActivity owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick() {
        this.owner.onPulldownClick();
    }
}
