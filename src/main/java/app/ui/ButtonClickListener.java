package app.ui;

import android.view.View;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Click on a GLButton's face: forwards to the button's click and menu-click listeners.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private GLButton owner;
    private final GLButton button;

    public ButtonClickListener(GLButton owner, GLButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // A button set to skip clicks ignores them while a dialog is being created.
        if (GLButton.isSkipClickEvent(this.owner) && PrintConfig.creatingDialog) {
            return;
        }
        if (this.owner.clickListener != null) {
            this.owner.clickListener.onClick();
        }
        // Menu listeners get the GLButton itself, not its face.
        if (this.owner.menuClickListener != null) {
            this.owner.menuClickListener.onMenuClick(this.button);
        }
    }
}
