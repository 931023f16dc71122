/*
 * Closes its DocumentEditActivity3 on click: it clears savedFocus, turns off focusNext and then
 * calls finish, with no save step.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClosePrintListener implements GLButton.GLClickListener {

    private DocumentEditActivity3 activity;

    ClosePrintListener(DocumentEditActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        FormActivity3 form = this.activity;
        form.savedFocus = null;
        form.focusNext = false;
        form.finish();
    }
}
