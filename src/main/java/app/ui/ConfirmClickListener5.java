/*
 * Dialog button listener that calls onAccept on a stored PrintConfig.Action when clicked.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmClickListener5 implements DialogInterface.OnClickListener {

    private WarningDialogClickListener owner;
    private final PrintConfig.Action callback;

    ConfirmClickListener5(WarningDialogClickListener owner, PrintConfig.Action callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // A null callback makes the click do nothing; the dialog and button id are not consulted,
        // so every button behaves the same.
        if (this.callback != null) { this.callback.onAccept(); }
    }
}
