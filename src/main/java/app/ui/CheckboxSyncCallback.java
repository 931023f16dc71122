/*
 * When a document task confirms, copies the host screen's five option flags onto its checkboxes.
 * If none of the fifth, second or first options is set, it also closes the screen and notifies the
 * listener.
 */
package app.ui;

final class CheckboxSyncCallback implements DokumentTask.DialogListener {
    private final OrderEditActivity callback;
    private PrinterSettingsActivity host;

    CheckboxSyncCallback(PrinterSettingsActivity parent, OrderEditActivity listener) {
        host = parent;
        callback = listener;
    }

    @Override
    public final void onConfirm(FormActivity3 screen, DokumentTask task) {
        host.fifthCheckBox.setChecked(host.fifthOptionSet);
        // The second and third flags are crossed here: thirdCheckBox shows secondOptionSet and
        // secondCheckBox shows thirdOptionSet.
        host.thirdCheckBox.setChecked(host.secondOptionSet);
        host.fourthCheckBox.setChecked(host.fourthOptionSet);
        host.firstCheckBox.setChecked(host.firstOptionSet);
        host.secondCheckBox.setChecked(host.thirdOptionSet);

        // The fourth and third flags do not affect whether the screen closes.
        if (!host.fifthOptionSet && !host.secondOptionSet && !host.firstOptionSet){
            host.savedFocus = null;
            host.focusNext = false;
            host.finish();
            callback.notifyUser();
        }
    }
}
