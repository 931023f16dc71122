/*
 * Sets the DOKPRO flag on the current row of the static DocumentEditActivity controller whenever
 * the watched text control reports a change.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class ProFlagListenerC implements GLTextControlBase.ChangeListener {

    private DocumentEditActivity form;

    ProFlagListenerC(final DocumentEditActivity form) {
        super();
        this.form = form;
    }

    @Override
    public final void onChanged(final GLTextControlBase textControlBase) {
        DocumentEditActivity.controller.setRowFlag(DocumentEditActivity.controller.table.navigator.getCurrentRow(), "DOKPRO", true);
    }
}
