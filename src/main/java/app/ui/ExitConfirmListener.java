/*
 * Callback that closes the print settings screen and asks the record editor for its next action,
 * but only when neither the fiscal box nor the print box is ticked.
 */
package app.ui;

final class ExitConfirmListener implements DokumentTask.DialogListener {
    private PrintSettingsActivity settings;
    private final RecordEditActivity recordEdit;

    ExitConfirmListener(PrintSettingsActivity settings, RecordEditActivity recordEdit) {
        this.settings = settings;
        this.recordEdit = recordEdit;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        // The activity and task arguments are not used; if either box is checked the call does
        // nothing.
        if (!this.settings.fiscalCheckBox.isChecked() && !this.settings.printCheckBox.isChecked()) {
            this.settings.savedFocus = null;
            this.settings.focusNext = false;
            // Focus state is cleared before finish, and the prompt runs after finish.
            this.settings.finish();
            this.recordEdit.promptForAction();
        }
    }
}
