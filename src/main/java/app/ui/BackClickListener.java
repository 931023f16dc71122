/*
 * Handles the back button of FormActivity2 and a save button of RecordEditActivity; whichever
 * constructor ran decides what a click does.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class BackClickListener implements GLButton.GLClickListener {
    private FormActivity2 activity;

    BackClickListener(FormActivity2 ac) {
        this.activity = ac;
    }

    /** The record form's (RecordEditActivity) button in the order form's save place: saveDocument. */
    private RecordEditActivity record;

    BackClickListener(RecordEditActivity record) {
        this.record = record;
    }

    @Override
    public final void onClick() {
        // For a record form the click only saves, through RecordEditActivity.saveDocument, and
        // touches no grid or row state.
        if (this.record != null) {
            RecordEditActivity.saveDocument(this.record);
            return;
        }
        // Otherwise the grid choice is copied into the host row first, then focus state is
        // cleared, the form finishes and parentForm is shown again.
        this.activity.fillRowValues();
        FormActivity3 par = this.activity.parentForm;
        FormActivity3 form = this.activity;
        form.savedFocus = null;
        form.focusNext = false;
        form.finish();
        this.activity.host.rowHolder.showActivity(par);
    }
}
