package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClearFormClickHandler implements GLButton.GLClickListener {
    private DokStrEditActivity owner;

    ClearFormClickHandler(DokStrEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        // Double-click forwards to access$800 on the owning DokStrEditActivity.
        DokStrEditActivity.access$800(this.owner);
    }
}
