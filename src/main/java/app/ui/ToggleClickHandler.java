/*
 * Click listener that passes its PrintActivity to the static PrintActivity.turnEditMode on every
 * click.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ToggleClickHandler implements GLButton.GLClickListener {

    private PrintActivity owner;


    ToggleClickHandler(PrintActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        PrintActivity v = owner;
        GLButton b = owner.toggleButton;
        PrintActivity.turnEditMode(v);
    }
}
