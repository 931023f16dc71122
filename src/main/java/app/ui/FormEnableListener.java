/*
 * On confirmation, restores both text boxes of the MultiLineEntryActivity from its stored
 * firstText and secondText, then re-enables both boxes and the load and refresh buttons.
 */
package app.ui;

final class FormEnableListener implements DokumentTask.DialogListener {
    private MultiLineEntryActivity state;

    FormEnableListener(MultiLineEntryActivity state) {
        this.state = state;
    }

    @Override
    public final void onConfirm(FormActivity3 context, DokumentTask task) {
        this.state.firstBox.setValue(this.state.firstText);
        this.state.secondBox.setValue(this.state.secondText);
        this.state.firstBox.setIsEnabled(true);
        this.state.secondBox.setIsEnabled(true);
        this.state.loadButton.setIsEnabled(true);
        this.state.refreshButton.setIsEnabled(true);
    }
}
