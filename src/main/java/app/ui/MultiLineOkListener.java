/*
 * OK button handler that builds a DokumentTask for the multi-line screen with
 * MultiLineResultCallback and FormEnableListener as its listeners and false as the last argument.
 */
package app.ui;

import net.cyneno.global2mobile.Controls.GLButton;

final class MultiLineOkListener implements GLButton.GLClickListener {
    private MultiLineEntryActivity activity;

    MultiLineOkListener(MultiLineEntryActivity parent) {
        activity = parent;
    }

    @Override
    public final void onClick() {
        GLButton button = activity.okButton;
        DokumentTask mTask = new DokumentTask(activity,
                new MultiLineResultCallback(activity),
                null, new FormEnableListener(activity), false);
    }

}
