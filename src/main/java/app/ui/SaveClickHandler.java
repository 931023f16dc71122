/*
 * Click handler whose mode is set by the constructor used. Built from a FormActivity, it runs the
 * static currentDocument with true. Built from a DocumentLinesActivity2, it passes each click on
 * to a ClearSelectionListener.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SaveClickHandler implements GLButton.GLClickListener {
    private FormActivity form;

    SaveClickHandler(FormActivity form) {
        this.form = form;
    }

    /** The lines screen's (DocumentLinesActivity2) save button: adds goods, as ClearSelectionListener does. */
    private GLButton.GLClickListener lines;

    SaveClickHandler(DocumentLinesActivity2 activity) {
        this.lines = new ClearSelectionListener(activity);
    }

    @Override
    public final void onClick() {
        if (this.lines != null) {
            this.lines.onClick();
            return;
        }
        FormActivity.currentDocument.run(true);
    }
}
