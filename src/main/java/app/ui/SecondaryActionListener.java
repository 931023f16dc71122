/*
 * Runs MainMenuActivity.handleSecondaryAction for the screen given at construction when the button
 * is clicked.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class SecondaryActionListener implements GLButton.GLClickListener {
    private MainMenuActivity screen;

    SecondaryActionListener(MainMenuActivity screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick() {
        MainMenuActivity activity = this.screen;
        GLButton button = this.screen.printButton;
        MainMenuActivity.handleSecondaryAction(activity);
    }
}
