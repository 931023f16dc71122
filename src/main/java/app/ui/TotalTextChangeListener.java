package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

final class TotalTextChangeListener implements GLTextControlBase.Validator {
    private GLDokQryEdit owner;

    TotalTextChangeListener(GLDokQryEdit owner) {
        this.owner = owner;
    }

    @Override
    public final boolean check(GLTextControlBase control)
    {
        // On each change, refreshes priceBox from the current record's "doktotalcen"
        // value; returning true accepts the text.
        owner.priceBox.setValue(
                DataTable.getRowValue(
                        GLDokQryEdit.entryForm.lineTable.navigator.getSelectedRecord(),
                        "doktotalcen"
                )
        );

        return true;
    }
}
