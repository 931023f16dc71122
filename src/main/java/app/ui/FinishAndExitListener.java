package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

/**
 * Button listener that finishes the activity and notifies its close callback.
 *
 */
final class FinishAndExitListener implements GLButton.GLClickListener {
    private NoticeActivity owner;

    FinishAndExitListener(NoticeActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.savedFocus = null;
        owner.focusNext = false;
        owner.finish();
        // The static callback fires after finish is requested, so it must be set before any click.
        NoticeActivity.closeCallback.onClosed();
    }
}
