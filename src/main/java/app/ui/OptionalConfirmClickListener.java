/*
 * Dialog click handler that runs the stored action whichever button was pressed. A null action
 * makes the click do nothing.
 */
package app.ui;

import android.content.DialogInterface;

final class OptionalConfirmClickListener implements DialogInterface.OnClickListener {
    private final PrintConfig.Action callback;

    OptionalConfirmClickListener(PrintConfig.Action callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
