/*
 * Click listener for the year picker's cancel button that hands the click to the static
 * YearPickerActivity.cancel with its owner.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ButtonActionListener implements GLButton.GLClickListener {
    private YearPickerActivity owner;

    ButtonActionListener(YearPickerActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        GLButton button = this.owner.cancelButton;
        YearPickerActivity.cancel(this.owner);
    }
}
