package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The record form's next button, as the order form's (ButtonClickListener2): in the cancel state
 * the saved document goes on to its print settings and export (proceed); otherwise nothing runs.
 */
final class OkClickListener2 implements GLButton.GLClickListener {
    private RecordEditActivity owner;

    OkClickListener2(RecordEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        if (this.owner.buttonState.equals(BaseFormActivity.Back.CANCEL)) {
            this.owner.proceed();
        }
    }
}
