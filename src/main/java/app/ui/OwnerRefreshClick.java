package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Click handler that hands the refresh over to the owning DocumentGridActivity.
 */
final class OwnerRefreshClick implements GLButton.GLClickListener {
    private DocumentGridActivity owner;

    OwnerRefreshClick(DocumentGridActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        DocumentGridActivity activity = owner;
        GLButton button = owner.button;
        // The click is forwarded to the owner; the button itself is never passed on.
        DocumentGridActivity.access$600(activity);
    }
}
