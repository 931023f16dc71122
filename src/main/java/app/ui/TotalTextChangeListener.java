package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class TotalTextChangeListener implements GLTextControlBase.Validator {
    private GLDokQryEdit owner;

    TotalTextChangeListener(GLDokQryEdit owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTextChanged(GLTextControlBase control)
    {
        // On each change, refreshes stockQuantityBox from the current record's "doktotalcen"
        // value; returning true accepts the text.
        owner.stockQuantityBox.updateValue(
                DataTable.createQuery(
                        GLDokQryEdit.session.dataTable.navigator.getSelectedRecord(),
                        "doktotalcen"
                )
        );

        return true;
    }
}
