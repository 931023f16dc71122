package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CancelClickListener4 implements GLButton.GLClickListener {
    private ItemEditActivity owner;

    CancelClickListener4(ItemEditActivity owner) {
        this.owner = owner;
    }

    /**
     * Closes the screen without a result.
     */
    @Override
    public final void onClick() {
        this.owner.savedFocus = null;
        this.owner.focusNext = false;
        this.owner.finish();
    }
}
