package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class ParentRefreshListener implements GLButton.GLClickListener {
	private LoginActivity parent;

    ParentRefreshListener(LoginActivity mainActivity) {
    	parent = mainActivity;
    }

    /**
     * Delegates the click to LoginActivity.startLogin on the held activity.
     */
    @Override
    public final void onClick() {
        parent.startLogin();
    }
}
