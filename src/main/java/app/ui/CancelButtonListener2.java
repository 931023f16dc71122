/*
 * Button click handler that closes the owning main menu activity's menu by passing that activity
 * to the static MainMenuActivity.closeMenu helper.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class CancelButtonListener2 implements GLButton.GLClickListener {
    private MainMenuActivity owner;

    CancelButtonListener2(MainMenuActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        MainMenuActivity activity = this.owner;
        GLButton button = this.owner.thirdButton;
        MainMenuActivity.closeMenu(activity);
    }
}
