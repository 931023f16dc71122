/*
 * After a print attempt, sets the printer settings activity's five checkboxes from its option
 * flags and shows a yes/no message dialog asking whether to retry printing. ReprintConfirmListener
 * handles the yes answer, and ConfirmClickListener4 gets the same task.
 */
package app.ui;

final class ReprintPrompt implements DokumentTask.DialogListener {
    private PrinterSettingsActivity activity;

    ReprintPrompt(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(FormActivity3 form, DokumentTask task) {
        this.activity.fifthCheckBox.setChecked(this.activity.fifthOptionSet);
        // Box and flag numbers do not match here: the third box shows the second flag, and the
        // second box shows the third.
        this.activity.thirdCheckBox.setChecked(this.activity.secondOptionSet);
        this.activity.fourthCheckBox.setChecked(this.activity.fourthOptionSet);
        this.activity.firstCheckBox.setChecked(this.activity.firstOptionSet);
        this.activity.secondCheckBox.setChecked(this.activity.thirdOptionSet);
        new MessageDialog(form, "Внимание!", "Повторен опит за печат?", "YESNO", new ReprintConfirmListener(this, task), new ConfirmClickListener4(this, task));
    }
}
