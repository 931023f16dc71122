/*
 * On any change to the sender's text, reopens the "DOKPRO" form for the current row of the static
 * docState's table navigator, passing true as the third argument.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokproSaveListener2 implements GLTextControlBase.ChangeListener {
    private DokStrEditActivity owner;

    DokproSaveListener2(DokStrEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase sender) {
        DokStrEditActivity.docState.openForm(DokStrEditActivity.docState.table.navigator.currentRow(), "DOKPRO", true);
    }
}
