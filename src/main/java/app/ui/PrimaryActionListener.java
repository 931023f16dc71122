/*
 * Runs MainMenuActivity.handlePrimaryAction for the screen given at construction when the button
 * is clicked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class PrimaryActionListener implements GLButton.GLClickListener {
    private MainMenuActivity screen;

    PrimaryActionListener(MainMenuActivity screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        MainMenuActivity activity = this.screen;
        GLButton button = this.screen.printButton;
        MainMenuActivity.handlePrimaryAction(activity);
    }
}
