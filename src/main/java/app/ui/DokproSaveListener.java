/*
 * On any change to the sender's text, reopens the "DOKPRO" form for the current row of the static
 * controller's table navigator, passing true as the third argument.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokproSaveListener implements GLTextControlBase.ChangeListener {
    private DocumentEditActivity owner;

    DokproSaveListener(DocumentEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(GLTextControlBase sender) {
        DocumentEditActivity.controller.openForm(DocumentEditActivity.controller.table.navigator.currentRow(), "DOKPRO", true);
    }
}
