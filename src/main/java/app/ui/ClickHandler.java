/*
 * Click listener that delegates every click to PrinterSettingsActivity.handleButtonClick with the
 * activity passed to its constructor.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ClickHandler implements GLButton.GLClickListener {

    private PrinterSettingsActivity owner;


    ClickHandler(PrinterSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        PrinterSettingsActivity.handleButtonClick(owner);
    }
}
