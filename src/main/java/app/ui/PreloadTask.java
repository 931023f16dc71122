/*
 * Concrete InitTask; the qualified activity.super() call binds the inner InitTask to that
 * activity, which also becomes its host.
 */
package app.ui;

final class PreloadTask extends SplashActivity.InitTask {
    private SplashActivity activity;

    PreloadTask(SplashActivity activity) {
        activity.super();
        this.activity = activity;
    }
}
