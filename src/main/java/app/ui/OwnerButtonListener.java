package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class OwnerButtonListener implements GLButton.GLClickListener {
    private InvoiceFormActivity owner;

    OwnerButtonListener(InvoiceFormActivity owner) {
        this.owner = owner;
    }

    /**
     * Hands the click to the owning invoice form's access$1300 handler.
     */
    @Override
    public final void onClick() {
        InvoiceFormActivity form = owner;
        GLButton button = owner.backButton;
        InvoiceFormActivity.access$1300(form);
    }
}
