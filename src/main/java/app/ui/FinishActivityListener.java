/*
 * Closes the document form: it clears the activity's saved focus and focus-next flag, then
 * finishes it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class FinishActivityListener implements GLButton.GLClickListener {
    private DocumentFormActivity owner;

    FinishActivityListener(DocumentFormActivity documentformActivity) {
        this.owner = documentformActivity;
    }

    public final void onClick() {
        FormActivity3 documentformActivity = this.owner;
        this.owner.savedFocus = null;
        this.owner.focusNext = false;
        documentformActivity.finish();
    }
}
