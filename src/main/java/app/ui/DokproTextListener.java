/*
 * Change listener for a text control that reopens the "DOKPRO" form on the current row of the
 * shared document state.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokproTextListener implements GLTextControlBase.ChangeListener {

    private DokStrEditActivity owner;

    DokproTextListener(DokStrEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase sender) {
        // Reads the static docState, not the owner field, so docState must be set before any
        // change fires.
        BaseFormActivity form = DokStrEditActivity.docState;
        form.openForm(form.dataTable.navigator.currentRow(), "DOKPRO", true);
    }
}
