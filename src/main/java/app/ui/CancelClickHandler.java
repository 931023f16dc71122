package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/** The marks screen's OK button: the payment is spread again over the marked documents and the screen closes. */
final class CancelClickHandler implements GLButton.GLClickListener {

    private MarkItemsActivity owner;

    CancelClickHandler(MarkItemsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        MarkItemsActivity.session.allocatePayment();
        this.owner.savedFocus = null;
        this.owner.focusNext = false;
        this.owner.finish();
    }
}
