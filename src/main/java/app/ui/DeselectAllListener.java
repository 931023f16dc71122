/*
 * Button click handler that unchecks every box in the given ExportActivity's list through
 * ExportActivity.setAllChecked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class DeselectAllListener implements GLButton.GLClickListener {

    DeselectAllListener(final ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
            ExportActivity.setAllChecked(activity, false);
        }

    private ExportActivity activity;
}
