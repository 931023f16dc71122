/*
 * GLButton handler that drops PhotoViewActivity's saved focus state and then finishes that
 * activity.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ExitOnClickListener implements GLButton.GLClickListener {
    private PhotoViewActivity owner;

    ExitOnClickListener(PhotoViewActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        this.owner.savedFocus = null;
        this.owner.focusNext = false;
        this.owner.finish();
    }
}
