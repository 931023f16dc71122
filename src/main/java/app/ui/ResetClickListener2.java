/*
 * Button listener for the main menu that reads the activity's hidden button and then calls the
 * static MainMenuActivity.onHiddenButton.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ResetClickListener2 implements GLButton.GLClickListener {
    private MainMenuActivity owner = null;

    ResetClickListener2(MainMenuActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick() {
        GLButton button = owner.hiddenButton;
        MainMenuActivity.onHiddenButton();
    }

}
