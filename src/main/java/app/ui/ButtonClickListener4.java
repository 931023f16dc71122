package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Forwards the click with the owner's confirmButton as the source.
 */
final class ButtonClickListener4 implements GLButton.GLClickListener
{
    private InvoiceFormActivity owner;

    ButtonClickListener4(InvoiceFormActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick() {
        InvoiceFormActivity.onConfirmClick(this.owner, this.owner.confirmButton);
    }
}
