/*
 * PrintConfig.Action whose run step calls SettingsLoader.exitApp.
 */
package app.ui;

final class InitCallback implements PrintConfig.Action {
    private MenuDialogClickListener owner;

    InitCallback(MenuDialogClickListener menu) {
        owner = menu;
    }

    @Override
    public final void run() {
        SettingsLoader.exitApp();
    }
}
