/*
 * Closes a DocumentEditActivity2 on button click, clearing its saved focus and focus-next flag
 * before finishing it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CloseClickListener3 implements GLButton.GLClickListener {
    private DocumentEditActivity2 owner = null;

    CloseClickListener3(DocumentEditActivity2 activity) {
        owner = activity;
    }

    @Override
    public final void onClick() {
        FormActivity3 activity = owner;
        activity.savedFocus = null;
        activity.focusNext = false;
        activity.finish();
    }

}
