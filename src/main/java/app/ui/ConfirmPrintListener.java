package app.ui;

import android.content.DialogInterface;

/**
 * On confirmation, starts the stored print task through LoadTask.execute with a single
 * false argument.
 */
final class ConfirmPrintListener implements DialogInterface.OnClickListener {
    private ReprintPromptAction owner;
    /**
     * Таск за печат, който ще бъде изпълнен при потвърждение.
     */
    private final DokumentTask printTask;

    ConfirmPrintListener(ReprintPromptAction owner, DokumentTask printTask) {
        this.owner = owner;
        this.printTask = printTask;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean printed = PrintConfig.printed;
        new LoadTask(this.printTask).execute(new Boolean[]{Boolean.valueOf(false)});
    }
}
