package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Click handler that hands the refresh over to the owning SummaryActivity.
 */
final class OwnerRefreshClick implements GLButton.GLClickListener {
    private SummaryActivity owner;

    OwnerRefreshClick(SummaryActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        SummaryActivity activity = owner;
        GLButton button = owner.button;
        // The click is forwarded to the owner; the button itself is never passed on.
        SummaryActivity.closeScreen(activity);
    }
}
