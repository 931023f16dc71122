package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Forwards a click to DocumentLinesActivity2.confirmRemoveLine on the held activity.
 */
final class ExtraClickHandler implements GLButton.GLClickListener {

    private DocumentLinesActivity2 form;

    ExtraClickHandler(DocumentLinesActivity2 activity) {
        this.form = activity;
    }

    @Override
    public final void onClick() {
        this.form.confirmRemoveLine();
    }
}
