/*
 * Marks the current row of the static DocumentEditActivity controller with the DOKPRO flag each
 * time the watched text control reports a change.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class ProFlagListenerA implements GLTextControlBase.ChangeListener {

    private DocumentEditActivity form;

    ProFlagListenerA(final DocumentEditActivity form) {
        super();
        this.form = form;
    }

    @Override
    public final void onChanged(final GLTextControlBase textControlBase) {
        DocumentEditActivity.controller.setRowFlag(DocumentEditActivity.controller.table.navigator.getCurrentRow(), "DOKPRO", true);
    }
}
