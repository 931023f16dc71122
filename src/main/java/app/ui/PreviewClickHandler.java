package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Forwards a click to DocumentLinesActivity2.addItemToDocument on the held activity, always with
 * false.
 */
final class PreviewClickHandler implements GLButton.GLClickListener {

    private DocumentLinesActivity2 form;

    PreviewClickHandler(DocumentLinesActivity2 activity) {
        this.form = activity;
    }

    @Override
    public void onClick() {
        this.form.addItemToDocument(false);
    }
}
