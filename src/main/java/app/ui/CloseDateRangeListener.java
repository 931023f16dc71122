/*
 * Closes the date range screen without sending anything: it clears the activity's saved focus and
 * its focus-next flag, then finishes it.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CloseDateRangeListener implements GLButton.GLClickListener {
    private DateRangeActivity owner;

    CloseDateRangeListener(DateRangeActivity daterangeActivity) {
        this.owner = daterangeActivity;
    }

    public final void onClick() {
        FormActivity3 daterangeActivity = this.owner;
        GLButton button = this.owner.toButton;
        this.owner.savedFocus = null;
        this.owner.focusNext = false;
        daterangeActivity.finish();
    }
}
