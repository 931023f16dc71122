/*
 * On any change of its control, calls the controller's updateRow for the current table row with
 * the key "DOKPRO" and true.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class PromoFlagListener implements GLTextControlBase.ChangeListener {
    private DocumentEditActivity screen;

    PromoFlagListener(DocumentEditActivity parent) {
        screen = parent;
    }

    @Override
    public final void onChanged(GLTextControlBase currentControl) {
        DocumentEditActivity.controller.updateRow(DocumentEditActivity.controller.table.cursor.current(), "DOKPRO", true);
    }
}
