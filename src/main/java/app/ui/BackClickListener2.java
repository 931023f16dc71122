/*
 * Back handler that clears the owner's saved focus and focus-next flag, then finishes the edit
 * activity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class BackClickListener2 implements GLButton.GLClickListener {
    private DokStrEditActivity owner;

    BackClickListener2(DokStrEditActivity owner) {
        this.owner = owner;
    }

	@Override
    public final void onClick() {
		owner.savedFocus = null;
		owner.focusNext = false;
        owner.finish();
    }
}
