package app.ui;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {

    private StockEntryActivity2 activity = null;

    DialogDismissListener2(StockEntryActivity2 activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Every dialog button exits the app; dialog and which are ignored.
        SettingsLoader.exitApp();
    }
}
