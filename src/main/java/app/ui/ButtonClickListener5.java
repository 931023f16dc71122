/*
 * Bridges a GLButton click to the owning ButtonScreen: the screen given to the constructor is kept
 * and passed to the static startUploadTask on each onClick.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Starts the upload task of the owning screen.
 */
final class ButtonClickListener5 implements GLButton.GLClickListener {
    private ButtonScreen owner;

    ButtonClickListener5(ButtonScreen syncActivity2) {
        this.owner = syncActivity2;
    }

    @Override
    public final void onClick() {
        ButtonScreen activity = this.owner;
        GLButton button = this.owner.syncButton;
        ButtonScreen.startUploadTask(activity);
    }
}
