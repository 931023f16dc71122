package prn;

import android.content.Context;
import android.util.Log;

import app.ui.ErrorDialogThread;

/**
 * Uncaught exceptions: logs the error and shows the closing dialog of ErrorDialogThread.
 */
public final class ﭤ implements Thread.UncaughtExceptionHandler {
    private final Context context;

    public ﭤ(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(this.context.getPackageName(), "uncaught exception in " + thread.getName(), e);
        new ErrorDialogThread(this).start();
    }
}
