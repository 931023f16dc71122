package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class DokcenFieldListener implements GLTextControlBase.ChangeListener {
    private DocPanel owner;

    DokcenFieldListener(DocPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextAction(GLTextControlBase control)
    {

        // Opens the session's current record as a "DOKCEN" document, always passing true.
        DocPanel.session.openDocument(
                DocPanel.session.dataTable.navigator.getSelectedRecord(),
                "DOKCEN",
                true
        );
    }


}
