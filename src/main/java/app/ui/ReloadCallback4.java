package app.ui;

final class ReloadCallback4 implements PrintConfig.Action {
    private MainScreen2 screen;

    ReloadCallback4(MainScreen2 screen2) {
        this.screen = screen2;
    }

    /**
     * A reload request exits the whole app instead of refreshing this screen.
     */
    @Override
    public final void run() {
        SettingsLoader.exitApp();
    }
}
