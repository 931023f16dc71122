/*
 * Handles a dialog click by starting a LoadTask for the held document task with the argument
 * false, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener4 implements DialogInterface.OnClickListener {
    private final DokumentTask task;
    private ReprintPrompt prompt;

    ConfirmClickListener4(ReprintPrompt parentScreen, DokumentTask documentTask) {
        prompt = parentScreen;
        task = documentTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean flag = PrintConfig.flag;
        new LoadTask(task).execute(false);
    }
}
