/*
 * Closes the document edit screen after clearing its saved focus and focus-next flag, with no
 * validation or saving first.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CloseClickListener implements GLButton.GLClickListener {
    private DocumentEditActivity owner;

    CloseClickListener(DocumentEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        owner.savedFocus = null;
        owner.focusNext = false;
        owner.finish();
    }
}
