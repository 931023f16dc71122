package app.ui;

import net.cyneno.global2mobile.Controls.GLTextControlBase;

/**
 * On each text change, recomputes the order's current line from its total ("DOKTOTALCEN").
 */
final class TotalCenterListener
implements GLTextControlBase.ChangeListener {
    private DocumentEditActivity owner;

    TotalCenterListener(DocumentEditActivity documentEditActivity) {
        this.owner = documentEditActivity;
    }

    @Override
    public final void onChanged(GLTextControlBase gLTextControlBase) {
        DocumentEditActivity.order.updateRow(DocumentEditActivity.order.lineTable.navigator.currentRow(), "DOKTOTALCEN", true);
    }
}
