/*
 * Dialog button handler that starts a DokumentTask on the screen holding the button, giving it a
 * ContextConfirmAction and a SaveAnotherPrompt built from this listener.
 */
package app.ui;

import android.content.DialogInterface;

import net.cyneno.global2mobile.Controls.GLButton;

final class ContextDialogClick implements DialogInterface.OnClickListener {
    final ClickHost outer;
    private final GLButton button;

    ContextDialogClick(ClickHost outer, GLButton button) {
        this.outer = outer;
        this.button = button;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button's context must be a FormActivity3, or the cast throws.
        new DokumentTask((FormActivity3) button.getContext(), new ContextConfirmAction(this),
                new SaveAnotherPrompt(this, button), true);
    }
}
