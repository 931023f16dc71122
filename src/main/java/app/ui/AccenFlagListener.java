/*
 * Marks the current row of the shared DokStrEditActivity document state with the DOKNACCEN flag
 * each time the watched text control reports a change.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class AccenFlagListener implements GLTextControlBase.ChangeListener {

    private DokStrEditActivity form;

    AccenFlagListener(final DokStrEditActivity form) {
        super();
        this.form = form;
    }

    @Override
    public final void onChanged(final GLTextControlBase textControlBase) {
        DokStrEditActivity.docState.setRowFlag(DokStrEditActivity.docState.table.navigator.getCurrentRow(), "DOKNACCEN", true);
    }
}
