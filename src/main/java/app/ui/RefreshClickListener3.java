/*
 * Button handler that calls the detail screen's static refresh helper with its owning screen on
 * each click.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class RefreshClickListener3 implements GLButton.GLClickListener {
    private DetailScreen owner;

    RefreshClickListener3(DetailScreen owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onClick() {
        DetailScreen.refresh(this.owner);
    }
}
