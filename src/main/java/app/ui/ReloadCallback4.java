/*
 * Action that exits the application through the settings loader when it runs.
 */
package app.ui;

final class ReloadCallback4 implements PrintConfig.Action {
    private MenuDialogClickListener screen;

    ReloadCallback4(MenuDialogClickListener screen2) {
        this.screen = screen2;
    }

    @Override
    public final void run() {
        SettingsLoader.exitApp();
    }
}
