package app.ui;

import android.os.Looper;
import android.os.Process;

import net.cyneno.global2mobile.Forms.FormClass.MainForm;

/** Shows a fatal error dialog on its own looper and closes the application when it is confirmed. */
public final class ErrorDialogThread extends Thread {

    private UncaughtExceptionHandler exceptionHandler = null;

    public ErrorDialogThread(UncaughtExceptionHandler handler) {
        super();
        this.exceptionHandler = handler;
    }

    public final void run() {
        // Prepares a looper so this worker thread can create and run the dialog, which needs one.
        Looper.prepare();

        try {
            new MessageDialog(MainForm.instance.context, "Вниамние!", "Възникна грешка при работа на програмата! Извиняваме се за причиненото неудобство. Програмата ще се затвори!", "OK", new ExitOnClickListener2(this), null);
        } catch (Exception e) {
            // The dialog could not be shown, so exit right away
            SettingsLoader.finishAllForms();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }

        // Blocks here dispatching the dialog's events until the process is killed.
        Looper.loop();
    }
}
