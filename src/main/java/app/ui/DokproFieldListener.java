/*
 * On a text change, passes the record selected in the navigator of the static
 * DocumentEditActivity.controller's dataTable to controller.openDocument, with the field name
 * DOKPRO and true.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokproFieldListener implements GLTextControlBase.ChangeListener {
    private DocumentEditActivity activity;

    DokproFieldListener(DocumentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(GLTextControlBase control)
    {
        DocumentEditActivity.controller.openDocument(
                DocumentEditActivity.controller.dataTable.navigator.getSelectedRecord(),
                "DOKPRO",
                true
        );
    }


}
