/*
 * On confirm, runs up to three print jobs in a fixed order: fiscal, print, then copy. The copy job
 * runs only when its box is visible. Each checked job starts the task and unchecks its box.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

final class SyncListener implements
        DokumentTask.DialogListener {
    private PrintSettingsActivity settings;
    private final String fiscalKind;
    private final String fiscalNote;
    private final String docKind;

    SyncListener(PrintSettingsActivity printSettingsActivity,
            String inputFiscalKind, String inputFiscalNote, String inputDocKind) {
        this.settings = printSettingsActivity;
        this.fiscalKind = inputFiscalKind;
        this.fiscalNote = inputFiscalNote;
        this.docKind = inputDocKind;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        // After the first job runs, the next ones sleep timeoutMillis before starting. With 500
        // and all three boxes checked, fiscal starts at once, print after 500 ms and copy after
        // another 500 ms. Sleeping blocks the calling thread.
        int timeout = 0;
        if (this.settings.fiscalCheckBox.isChecked()) {
            if (!task.docType.equals(PrintConfig.defaultDocType)) {
            }
            SystemClock.sleep(0L);
            task.start(this.fiscalKind, false, true, false,
                    this.fiscalNote != null ? this.fiscalNote.toString() : "",
                    false, "", -1.0D, null, null);
            // Unchecking the box stops a second confirm from running this job again.
            this.settings.fiscalCheckBox.setValue(false);
            timeout = this.settings.timeoutMillis;
        }
        if (this.settings.printCheckBox.isChecked()) {
            SystemClock.sleep(timeout);
            task.start(this.docKind, false, false, true, null, false, "", -1.0D,
                    null, null);
            this.settings.printCheckBox.setValue(false);
            timeout = this.settings.timeoutMillis;
        }
        if ((this.settings.copyCheckBox.getVisibility() == View.VISIBLE)
                && (this.settings.copyCheckBox.isChecked())) {
            SystemClock.sleep(timeout);
            task.start(this.docKind, false, false, false, null, false, "", -1.0D,
                    null, null);
            this.settings.copyCheckBox.setValue(false);
            timeout = this.settings.timeoutMillis;
        }
    }
}
