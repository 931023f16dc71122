/*
 * Callback that runs the confirmed task with its two keys and the owner's checkbox state.
 */
package app.ui;

final class SaveWithCheckCallbackAlt implements DokumentTask.DialogListener {
    private YearPickerActivity owner;
    private final String firstKey;
    private final String secondKey;

    SaveWithCheckCallbackAlt(YearPickerActivity owner, String firstKey, String secondKey) {
        this.owner = owner;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        // isChecked is read when the dialog confirms, so a change made after construction is still
        // seen.
        task.run(this.firstKey, this.secondKey, this.owner.checkBox.isChecked());
    }
}
