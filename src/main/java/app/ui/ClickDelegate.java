package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClickDelegate implements GLButton.GLClickListener {
    private DocPanel owner;

    ClickDelegate(DocPanel owner) {
        this.owner = owner;

    }


    @Override
    public final void onClick() {
        // Forwards a button click to DocPanel.onPulldownClick.
        this.owner.onPulldownClick();
    }
}
