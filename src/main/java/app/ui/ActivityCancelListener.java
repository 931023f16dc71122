/*
 * Closes the branch selection form on a cancel click, after clearing its saved focus and
 * focus-next flag on the shared base form.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ActivityCancelListener implements GLButton.GLClickListener {
    private BranchSelectActivity activity;

    ActivityCancelListener(BranchSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        FormActivity3 base = activity;
        base.savedFocus = null;
        base.focusNext = false;
        base.finish();
    }
}
