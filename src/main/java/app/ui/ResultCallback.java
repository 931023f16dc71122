/*
 * On confirm, stores the second element of the task's selection as the owner's lookupKey.
 */
package app.ui;

final class ResultCallback implements DokumentTask.DialogListener
{
    private ClickHost owner;

    ResultCallback(ClickHost activity) {
        this.owner = activity;
    }

    @Override
    public final void onConfirm(FormActivity3 form, DokumentTask task) {
        this.owner.lookupKey = task.getSelection()[1];
    }
}
