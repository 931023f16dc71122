/*
 * Click listener for the year picker's help button that delegates to the static
 * YearPickerActivity.showHelp with its owner.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonActionListenerAlt implements GLButton.GLClickListener {
    private YearPickerActivity owner;

    ButtonActionListenerAlt(YearPickerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        GLButton button = this.owner.helpButton;
        YearPickerActivity.showHelp(this.owner);
    }
}
