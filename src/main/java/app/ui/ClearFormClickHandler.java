package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClearFormClickHandler implements GLButton.GLClickListener {
    private DokStrEditActivity owner;

    ClearFormClickHandler(DokStrEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // A click saves the line through the owning DokStrEditActivity.
        DokStrEditActivity.saveClick(this.owner);
    }
}
