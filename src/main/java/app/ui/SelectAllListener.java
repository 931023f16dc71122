/*
 * Button click handler that checks every box in the given ExportActivity's list through
 * ExportActivity.setAllChecked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SelectAllListener implements GLButton.GLClickListener {

    SelectAllListener(final ExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        ExportActivity.setAllChecked(activity, true);
    }

    private ExportActivity activity;
}
