/*
 * Sets the DOKPRO flag on the current row of the shared DokStrEditActivity document state whenever
 * the watched text control changes.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class ProFlagListenerD implements GLTextControlBase.ChangeListener {

    private DokStrEditActivity form;

    ProFlagListenerD(final DokStrEditActivity form) {
        super();
        this.form = form;
    }

    @Override
    public final void onChanged(final GLTextControlBase textControlBase) {
        DokStrEditActivity.docState.setRowFlag(DokStrEditActivity.docState.table.navigator.getCurrentRow(), "DOKPRO", true);
    }
}
