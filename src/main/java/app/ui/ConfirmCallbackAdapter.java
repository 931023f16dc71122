/*
 * Dialog button listener that runs a stored PrintConfig.Action when a button is clicked.
 */
package app.ui;

import android.content.DialogInterface;

final class ConfirmCallbackAdapter implements DialogInterface.OnClickListener {

    private final PrintConfig.Action callback;

    ConfirmCallbackAdapter(final PrintConfig.Action callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // A null action makes the click do nothing; the dialog and button id are never looked at.
        if (this.callback != null) { this.callback.run(); }
    }
}
