package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonClickListener7 implements GLButton.GLClickListener {
    private SyncActivity owner;

    ButtonClickListener7(SyncActivity syncActivity) {
        this.owner = syncActivity;
    }

    /**
     * Back: from the operators returns to the companies, from the companies closes the form.
     */
    @Override
    public final void onClick() {
        SyncActivity.startLoad(this.owner);
    }
}
