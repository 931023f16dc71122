/*
 * Click listener that closes the ButtonScreen it was built with by passing it to the static
 * ButtonScreen.closeScreen.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonScreenListener
        implements GLButton.GLClickListener
{
    private ButtonScreen screen;

    ButtonScreenListener(ButtonScreen param) {
        super();
        this.screen = param;
    }

    @Override
    public final void onClick() {
        ButtonScreen current = this.screen;
        // If the screen is null, this field read throws NullPointerException before closeScreen is
        // reached.
        GLButton button = this.screen.cancelButton;
        ButtonScreen.closeScreen(current);
    }
}
