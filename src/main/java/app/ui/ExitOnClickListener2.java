/*
 * Dialog click handler that shuts the application down when any button is pressed.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Process;

final class ExitOnClickListener2 implements DialogInterface.OnClickListener {

    private ErrorDialogThread thread = null;

    ExitOnClickListener2(ErrorDialogThread thread) {
        super();
        this.thread = thread;
    }

    /**
     * All forms are finished first, then the current process is killed, and System.exit(0) runs
     * only if the kill has not already ended it.
     */
    public final void onClick(DialogInterface dialog, int which) {
        SettingsLoader.finishAllForms();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
