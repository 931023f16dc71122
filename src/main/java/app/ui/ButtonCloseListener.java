package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Forwards a click to MainMenuActivity.openDocumentList on the held menu activity, whatever
 * button is pressed.
 */
final class ButtonCloseListener implements GLButton.GLClickListener {

    private MainMenuActivity document;

    ButtonCloseListener(MainMenuActivity document) {
        super();
        this.document = document;
    }

    @Override
    public final void onClick() {
        MainMenuActivity document = this.document;
        GLButton button = this.document.openButton;
        document.openDocumentList();
    }
}
