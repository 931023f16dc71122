package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokproFieldListener2 implements GLTextControlBase.ChangeListener {
    private DocPanel owner;

    DokproFieldListener2(DocPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextAction(GLTextControlBase control)
    {
        // Opens the session's current record as a "DOKPRO" document, always passing true.
        DocPanel.session.openDocument(
                DocPanel.session.dataTable.navigator.getSelectedRecord(),
                "DOKPRO",
                true
        );
    }


}
