/*
 * Each dialog button press starts a new LoadTask for the DokumentTask given at construction and
 * executes it with a single false argument.
 */
package app.ui;

import android.content.DialogInterface;

final class ExecuteQueryDialogListener implements DialogInterface.OnClickListener {

    private ReprintDialogAction host;

    private final DokumentTask connection;

    ExecuteQueryDialogListener(ReprintDialogAction host, DokumentTask connection) {
        this.host = host;
        this.connection = connection;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean printFlag = PrintConfig.printFlag;
        new LoadTask(this.connection).execute(new Boolean[]{Boolean.valueOf(false)});
    }
}
