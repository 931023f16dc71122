/*
 * Android Application subclass holding a public session reference and a private pending one, both
 * starting as null.
 */
package app.ui;

import android.app.Application;

public class App extends Application
{
    public FormActivity3 session = null;
    private FormActivity3 pendingSession = null;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
