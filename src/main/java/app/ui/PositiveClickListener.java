/*
 * Click handler that dismisses the given SyncDialog2 with dismissAndNotify(true) for any button
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
    private SyncDialog2 controller;

    PositiveClickListener(SyncDialog2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        controller.dismissAndNotify(true);
    }
}
