/*
 * Print configuration action that runs LoginActivity.performRefresh on the held login activity.
 */
package app.ui;

public final class ParentUpdateListener implements PrintConfig.Action {
    private LoginActivity parent;

    ParentUpdateListener(LoginActivity mainActivity) {
        parent = mainActivity;
    }

    @Override
    public final void run() {
        LoginActivity.performRefresh(parent);
    }
}
