/*
 * When the task asks for confirmation, shows a yes/no message asking whether to retry printing,
 * with one listener for each button.
 */
package app.ui;

final class ReprintPrompt2 implements DokumentTask.DialogListener {
    private EntryFormActivity screen;

    ReprintPrompt2(EntryFormActivity screen) {
        this.screen = screen;
    }

    @Override
    public final void onConfirm(FormActivity3 activity, DokumentTask task) {
        new MessageDialog(activity, "Внимание!", "Повторен опит за печат?", "YESNO", new ReprintConfirmListener2(this, task), new RunTaskClickListener(this, task));
    }
}
