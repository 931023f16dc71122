package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/** A double click on a line of the lines screen opens it in the line editor, as the preview button does. */
final class DoubleClickHandler implements GLButton.GLClickListener {
    private DocumentLinesActivity2 form;

    DoubleClickHandler(DocumentLinesActivity2 activity) {
        this.form = activity;
    }

    @Override
    public final void onClick() {
        this.form.addItemToDocument(false);
    }
}
