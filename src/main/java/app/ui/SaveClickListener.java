package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * The save button of the order form (opens the goods list to add lines, as startEditing says) and
 * of the document line form (saves the line, DocumentEditActivity2.saveLine).
 */
final class SaveClickListener implements GLButton.GLClickListener {
    private OrderEditActivity order;
    private DocumentEditActivity2 lineForm;

    SaveClickListener(OrderEditActivity order) {
        this.order = order;
    }

    SaveClickListener(DocumentEditActivity2 lineForm) {
        this.lineForm = lineForm;
    }

    @Override
    public final void onClick() {
        if (this.order != null) {
            this.order.startEditing((OrderEditActivity) null);
        } else {
            DocumentEditActivity2.saveLine(this.lineForm);
        }
    }
}
