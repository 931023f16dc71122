/*
 * On confirmation, starts the task with the owner's dataKey. Every other option is false, empty or
 * null, except the numeric one, which is -1.0.
 */
package app.ui;

final class SubmitCallback implements DokumentTask.DialogListener {
	private DocumentEditActivity3 owner;

	SubmitCallback(DocumentEditActivity3 parent) {
		owner = parent;
	}

    @Override
    public final void onConfirm(FormActivity3 parent, DokumentTask mTask) {

        mTask.start(owner.dataKey, false, false, false, null, false, "", -1.0d, null, null);

    }
}
