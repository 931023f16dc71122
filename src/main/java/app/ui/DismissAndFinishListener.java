/*
 * On a dialog button click, clears the download task's activity saved focus and focus-next flag,
 * then finishes that activity; the dialog and pressed button are ignored.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * Dialog click listener that closes the task's activity.
 *
 */
final class DismissAndFinishListener implements DialogInterface.OnClickListener {
    private ButtonScreen.DownloadTask owner;

    DismissAndFinishListener(ButtonScreen.DownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.savedFocus = null;
        owner.activity.focusNext = false;
        owner.activity.finish();
    }
}
