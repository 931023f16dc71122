/*
 * Dialog click handler that opens a second, yes/no message dialog titled "Внимание!" showing the
 * stored message. It passes a DialogActionListener built with the caption and onYes, and a
 * ConfirmClickListener5 built with onNo.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

final class WarningDialogClickListener implements DialogInterface.OnClickListener {
    private final String caption;
    private final Context context;
    private final String message;
    private final PrintConfig.Action onNo;
    private final PrintConfig.Action onYes;

    WarningDialogClickListener(Context context, String message, String caption, PrintConfig.Action onYes, PrintConfig.Action onNo) {
        this.context = context;
        this.message = message;
        this.caption = caption;
        this.onYes = onYes;
        this.onNo = onNo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new MessageDialog(this.context, "Внимание!", this.message, "YESNO", new DialogActionListener(this, this.caption, this.onYes), new ConfirmClickListener5(this, this.onNo));
    }
}
