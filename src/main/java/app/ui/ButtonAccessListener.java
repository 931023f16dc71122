package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Forwards a click to DocumentEditActivity3.openOptions on the held view.
 */
final class ButtonAccessListener implements GLButton.GLClickListener {

    private DocumentEditActivity3 view;

    ButtonAccessListener(DocumentEditActivity3 view) {
        this.view = view;
    }

    @Override
    public void onClick() {
        DocumentEditActivity3.openOptions(this.view);
    }
}
