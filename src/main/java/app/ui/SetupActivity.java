package app.ui;

import android.os.Bundle;

/**
 * Opened by the splash screen when the local database is of another version: brings the
 * database's tables to this version of the program, then lets the splash go on with its start.
 */
public class SetupActivity extends FormActivity3 {
    public static SplashActivity caller = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            prn.ɺ.ˋ.createTables(prn.ɺ.ˊ, PrintConfig.maxRows.intValue());
        } catch (java.io.IOException e) {
            SettingsLoader.reportError(e, "SetupActivity", PrintConfig.databaseName);
        }
        SplashActivity splash = caller;
        caller = null;
        this.finish();
        splash.startInit();
    }
}
